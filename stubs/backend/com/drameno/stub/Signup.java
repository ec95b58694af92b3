/*
 * Registers open (no sign-in) actions that share the backend's in-memory tables: lookups of
 * courses, countries, states and cities, a mobile-number check, a mobile OTP, and newUser.
 * sendStudentMobileOTP keeps one "otps" row per mobile with its latest code, and newUser removes
 * that row once the user is added. newUser checks the OTP only when the client's "mobile"
 * registration field has show and verify_field set to "1". Pictures stay in a static map, and the
 * file lookup it installs is tried before the one that was set when register ran.
 */
package com.drameno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Backend stand-in: registration and the lookups it uses (courses with the client's
 * registration_fields, countries, states, cities), the mobile check and the mobile OTP. All are
 * open: registration runs before sign-in, and the profile screens call the same lookups signed in.
 * No SMS can be sent, so sendStudentMobileOTP prints the code it keeps ("OTP for <mobile>: <code>").
 * The picture newUser receives (Base64) is kept as a file served under /gw-thinksaas-deploy/profiles/,
 * and its address is the user's profilePic.
 */
class Signup {
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, byte[]> pictures = new HashMap<>();

    static void register(Backend backend) {
        backend.onOpen("getCourses", request -> {
            String clientId = clientId(request);
            List<JsonObject> courses = backend.findAll("courses", "clientId", clientId);
            if (courses.isEmpty()) {
                return Backend.message("no_record", "No Record Found");
            }
            JsonArray fields = new JsonArray();
            for (JsonObject row : backend.findAll("registration_fields", "clientId", clientId)) {
                fields.add(pick(row, "actual_field", "custom_field_name", "show", "mandatory", "verify_field"));
            }
            JsonObject logoData = new JsonObject();
            logoData.add("registration_fields", fields);
            JsonObject clientLogo = new JsonObject();
            clientLogo.add("data", logoData);
            JsonObject reply = list(courses, "courseId", "courseName");
            reply.add("clientLogo", clientLogo);
            return reply;
        });
        backend.onOpen("getCountry", request -> list(backend.findAll("countries"), "countryId", "countryName"));
        backend.onOpen("getState", request ->
                list(backend.findAll("states", "countryId", request.param("countryId")), "stateId", "stateName"));
        backend.onOpen("getCity", request ->
                list(backend.findAll("cities", "stateId", request.param("stateId")), "cityId", "cityName"));

        // flag "1" comes from registration (no own email yet), "0" from the profile, where the
        // caller's own row may keep its number.
        backend.onOpen("checkMobileNo", request -> {
            String mobile = request.param("mobile");
            for (JsonObject user : backend.findAll("users", "clientId", clientId(request), "mobile", mobile)) {
                if (!mobile.isEmpty() && !user.get("email").getAsString().equalsIgnoreCase(request.param("email"))) {
                    return Backend.message("error", "Mobile number " + mobile + " is already registered");
                }
            }
            return success();
        });
        backend.onOpen("sendStudentMobileOTP", request -> {
            String mobile = request.param("mobile");
            if (mobile.isEmpty()) {
                return Backend.message("error", "Enter a mobile number");
            }
            String otp = String.valueOf(1000 + random.nextInt(9000));
            JsonObject row = backend.find("otps", "mobile", mobile);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                backend.table("otps").add(row);
            }
            row.addProperty("otp", otp);
            System.out.println("OTP for " + mobile + ": " + otp);
            return success();
        });
        backend.onOpen("verifyStudentMobileOTP", request -> {
            if (backend.find("otps", "mobile", request.param("mobile"), "otp", request.param("otp")) == null) {
                return Backend.message("error", "Invalid OTP");
            }
            return success();
        });

        backend.onOpen("newUser", request -> {
            String clientId = clientId(request);
            String email = request.param("email");
            if (backend.find("users", "clientId", clientId, "email", email) != null) {
                JsonObject reply = success();
                reply.addProperty("status", "0");
                return reply;
            }
            JsonObject mobileField = backend.find("registration_fields", "clientId", clientId, "actual_field", "mobile");
            if (mobileField != null && "1".equals(mobileField.get("show").getAsString())
                    && "1".equals(mobileField.get("verify_field").getAsString())
                    && backend.find("otps", "mobile", request.param("mobile"), "otp", request.param("otp")) == null) {
                return Backend.message("error", "Invalid OTP");
            }
            JsonObject user = new JsonObject();
            user.addProperty("clientId", clientId);
            String[][] keys = {{"email", "email"}, {"enrollmentNo", "enrollment_number"}, {"password", "password"},
                    {"name", "name"}, {"mobile", "mobile"}, {"gender", "gender"}, {"dob", "dob"}, {"address", "address"},
                    {"zipcode", "pincode"}, {"phone", "phone"}, {"extra1", "extra1"}, {"extra2", "extra2"},
                    {"extra3", "extra3"}, {"courseId", "courseId"},
                    {"countryId", "country"}, {"stateId", "state"}, {"cityId", "city"}};
            for (String[] key : keys) {
                user.addProperty(key[0], request.param(key[1]));
            }
            String picture = request.param("profilePic");
            if (!picture.isEmpty()) {
                String path = "/profiles/" + UUID.randomUUID() + ".jpg";
                pictures.put(path, Base64.getDecoder().decode(picture));
                picture = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy" + path;
            }
            user.addProperty("profilePic", picture);
            user.addProperty("fbId", "");
            user.addProperty("batch", "");
            backend.table("users").add(user);
            JsonObject otp = backend.find("otps", "mobile", request.param("mobile"));
            if (otp != null) {
                backend.table("otps").remove(otp);
            }
            JsonObject course = backend.find("courses", "clientId", clientId, "courseId", request.param("courseId"));
            JsonObject data = pick(user, "email", "name", "batch", "profilePic");
            data.addProperty("course", course == null ? "" : course.get("courseName").getAsString());
            JsonObject reply = success();
            reply.addProperty("status", "1");
            reply.addProperty("ACCESS_TOKEN", backend.issueToken(user));
            reply.add("data", data);
            return reply;
        });
        Function<String, byte[]> previous = backend.files;
        backend.files = path -> pictures.containsKey(path) ? pictures.get(path) : previous.apply(path);
    }

    private static String clientId(Backend.Request request) {
        return request.client.get("clientId").getAsString();
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement value = row.get(key);
            out.add(key, value);
        }
        return out;
    }

    /** "success" with data = the rows' id and name, or "no_record" when there are none. */
    private static JsonObject list(List<JsonObject> rows, String id, String name) {
        if (rows.isEmpty()) {
            return Backend.message("no_record", "No Record Found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(pick(row, id, name));
        }
        JsonObject reply = success();
        reply.add("data", data);
        return reply;
    }
}
