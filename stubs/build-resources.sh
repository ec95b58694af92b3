#!/bin/bash
# Build step (called by the pom in generate-sources): unpacks each AAR, puts its classes into
# target/classes, runs Debian's aapt over the app's and the AARs' res to make R, writes
# Robolectric's test_config.properties and makes the stub backend's certificate and trust store.
set -e
base="$1"; t="$base/target"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar-x/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# the test-scope AAR androidx.test:monitor that Robolectric brings
for a in $(find ~/.m2/repository/androidx/test/monitor -name '*.aar' 2>/dev/null); do
  unzip -qo "$a" classes.jar -d "$t/aar-x/monitor" && unzip -qo "$t/aar-x/monitor/classes.jar" -d "$t/test-classes" -x 'META-INF/*'
done
IFS=: ; extra="${pkgs[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.drameno.android
EOF
if [ ! -f "$t/stub-trust.jks" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=institute.example \
    -ext SAN=dns:institute.example,dns:portal.example,dns:s3-ap-southeast-1.amazonaws.com,ip:127.0.0.1 \
    -keystore "$t/stub-server.jks" -storepass changeit -keypass changeit -storetype PKCS12 >/dev/null
  keytool -exportcert -alias stub -keystore "$t/stub-server.jks" -storepass changeit -file "$t/stub.cer" >/dev/null
  keytool -importcert -noprompt -alias stub -file "$t/stub.cer" -keystore "$t/stub-trust.jks" -storepass changeit -storetype PKCS12 >/dev/null
fi
