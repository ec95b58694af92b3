/*
 * Static helpers used across the app: a network check, a JSON request string built from values
 * kept by AppPreferenceManager, app and device identifiers, alert dialogs the user cannot cancel,
 * screen and density lookups, input checks, font setters, and colouring of the action bar and
 * status bar. The font setters share four static Typeface fields. Each field is loaded from assets
 * on first use and reused after that. The three theming methods read the same stored background
 * colour and fall back to one fixed colour when it is empty. No other method keeps state, so the
 * helpers can be called in any order.
 */
package com.drameno.android.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.interfaces.Constants;

public class Utils {

    /**
     * Cached typefaces, one per font setter. Each stays null until its setter first runs. Being
     * static, each is shared by every caller for the life of the process.
     */
    static Typeface myTypeface_robotomedium,myTypeface_robotobold,myTypeface_robotoregular,myTypeface_robotolight;

    /**
     * Only the type of the active network is tested. Wi-Fi or mobile gives true, while any other
     * type, or no active network at all, gives false.
     */
    public static boolean networkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the request JSON by joining strings together. For example, service "S", action "A",
     * parameter "{}" and a stored key "k" give
     * {"publicKey":"k@pt",...,"service":"S",...,"action":"A","parameter":{},"returnType":"json"}.
     * Every value except parameter is wrapped in quotes as given, with no escaping. The parameter
     * is placed bare, so the caller must pass a complete JSON value such as an object.
     */
    public static String getRequestDataString(Context context, String service, String action, String parameter) {
        // A missing key reads as an empty string. An empty key is sent empty, without the suffix
        // added below.
        String publicKey = AppPreferenceManager.getInstance(context).getString(Constants.PUBLIC_KEY, "");
        if (!(publicKey.length() == 0 || publicKey == null || publicKey.equalsIgnoreCase(""))) {
            publicKey += "@pt";
        }
        // These three stored values default to empty strings, so missing settings come out as ""
        // in the JSON rather than being left out.
        String ACCESS_TOKEN = AppPreferenceManager.getInstance(context).getString(Constants.ACCESS_TOKEN, "");
        String requestUrl = AppPreferenceManager.getInstance(context).getString(Constants.requestUrl, "");
        String apiUrl = AppPreferenceManager.getInstance(context).getString(Constants.BaseURL, "");
        String data = "{"
                + "\"publicKey\":" + "\"" + publicKey + "\""
                + "," + "\"accessToken\":" + "\"" + ACCESS_TOKEN + "\""
                + "," + "\"requestUrl\":" + "\"" + requestUrl + "\""
                + "," + "\"async\":" + true
                + "," + "\"service\":" + "\"" + service + "\""
                + "," + "\"apiUrl\":" + "\"" + apiUrl + "\""
                + "," + "\"action\":" + "\"" + action + "\""
                + "," + "\"parameter\":" + "" + parameter + ""
                + "," + "\"returnType\":" + "\"" + "json" + "\"" + "}";
        return data;
    }

    /**
     * Returns the version name from the package manager, or an empty string if the lookup throws.
     */
    public static String getCurrentVersionName(Context context) {
        String s = "";
        try {
            s = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Falls back to "0" both when the telephony service returns null and when the call throws, for
     * example a SecurityException when the phone-state permission is not granted. Callers
     * therefore never receive null from this method.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "0";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                deviceId = "0";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Unlike getDeviceId, this returns null, not "0", when the lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * All four overloads build a dialog that cannot be cancelled, so the back key and outside taps
     * do not close it and the user must press a button. In this overload, "Okay" only dismisses
     * the dialog.
     */
    public static void showAlertDialog(Context context, String msg)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * The caller's listener handles "Okay", so any follow-up action after the user confirms
     * belongs in that listener.
     */
    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", listener);

        alertDialogBuilder.show();
    }

    /**
     * Same as the overload above, with a title added above the message.
     */
    public static void showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", listener);

        alertDialogBuilder.show();
    }

    /**
     * Adds a "Cancel" button beside "Okay". If cancelListener is null, a listener that only
     * dismisses the dialog is used instead.
     */
    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener okayListener, DialogInterface.OnClickListener cancelListener)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", okayListener);

        if(cancelListener == null)
        {
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            alertDialogBuilder.setNegativeButton("Cancel", cancelListener);
        }

        alertDialogBuilder.show();
    }

    /**
     * Matches the density factor by exact float equality. For example, 1.5F gives "HDPI" and 3.0F
     * gives "XXHDPI", while a factor between the listed buckets, such as 2.625F, gives "UNKNOWN".
     */
    public static String getDensityType(float dens) {
        return dens == 0.75F ? "LDPI" :
                dens == 1.0F ? "MDPI" :
                        dens == 1.5F ? "HDPI" :
                                dens == 2.0F ? "XHDPI" :
                                        dens == 3.0F ? "XXHDPI" :
                                                dens == 4.0F ? "XXXHDPI" :
                                                        "UNKNOWN";
    }

    /**
     * Returns the default display's size from Display.getSize, with width in x and height in y.
     */
    public static Point getScreenDimensions(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * View.setBackground exists only from JELLY_BEAN on, so older devices take the deprecated
     * setBackgroundDrawable branch. The annotation silences the warning for that branch.
     */
    @SuppressWarnings("deprecation")
    public static void setDrawable(View view, Drawable drawable)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(drawable);
        }
        else
        {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Title and message come from string resources, and the dialog cannot be cancelled, so the
     * user leaves it only through "Okay" and the caller's listener.
     */
    public static void showNoInterNetConnectionDialog(Context context ,DialogInterface.OnClickListener listener){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(context.getString(R.string.no_internet_connection_title));
        // set dialog message
        alertDialogBuilder.setMessage(context.getString(R.string.check_internet_connection));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", listener);
        alertDialogBuilder.show();
    }

    /**
     * Returns true only when the whole string matches the platform's email pattern.
     */
    public static boolean isValidEmail(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Requires exactly ten digits, the first of which is 7, 8 or 9. For example, "9876543210"
     * passes, while "6123456789" and "+919876543210" fail.
     */
    public static boolean isValidMobileNo(String mobileNo){
        String phonePattern = "^[7-9][0-9]{9}$";
        return mobileNo.matches(phonePattern);
    }

    /**
     * The first call loads the typeface from assets through the given context and caches it. Later
     * calls reuse the cached instance without touching assets. The bold, regular and light setters
     * below follow the same pattern with their own field and file.
     */
    public static void setRobotoMediumFont(Context context,TextView textView){

        if(myTypeface_robotomedium != null){
        textView.setTypeface(myTypeface_robotomedium);
        }
        else {
            myTypeface_robotomedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            textView.setTypeface(myTypeface_robotomedium);

        }
    }

    public static void setRobotoBoldFont(Context context,TextView textView){

        if(myTypeface_robotobold != null){
            textView.setTypeface(myTypeface_robotobold);
        }
        else {
            myTypeface_robotobold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
            textView.setTypeface(myTypeface_robotobold);

        }
    }

    public static void setRobotoRegularFont(Context context,TextView textView){

        if(myTypeface_robotoregular != null){
            textView.setTypeface(myTypeface_robotoregular);
        }
        else {
            myTypeface_robotoregular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            textView.setTypeface(myTypeface_robotoregular);

        }
    }

    public static void setRobotoLightFont(Context context,TextView textView){

        if(myTypeface_robotolight != null){
            textView.setTypeface(myTypeface_robotolight);
        }
        else {
            myTypeface_robotolight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
            textView.setTypeface(myTypeface_robotolight);

        }
    }



    /**
     * Colours the action bar and status bar from the stored theme background colour and sets the
     * action bar's back arrow and title. The stored string goes to Color.parseColor, which throws
     * IllegalArgumentException if the string is not a valid colour.
     */
    public static void setToolBar_statusBar_backcolor(Context context,ActionBar actionBar,Window window,String title){


        String backColor = AppPreferenceManager.getInstance(context).getString(Constants.theme_backgroundColor,"");
        // An empty stored colour falls back to the fixed default, so parseColor below always
        // receives a non-empty string.
        if(backColor.length() == 0){

            backColor = "#0163C6";
        }

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(backColor)));
            String textColor = AppPreferenceManager.getInstance(context).getString(Constants.theme_textColor,"");
            // A missing text colour is treated as "0". For example, "" or " 0 " selects
            // back_button, and any other value, such as "1", selects back_button_black.
            if(textColor.length() == 0){

                textColor = "0";
            }

            if(textColor.trim().equalsIgnoreCase("0")){

                actionBar.setHomeAsUpIndicator(R.mipmap.back_button);

            }else {

                actionBar.setHomeAsUpIndicator(R.mipmap.back_button_black);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);

        }

        // Window.setStatusBarColor exists from LOLLIPOP on. The window must also carry
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to show, so the flag is added first.
        // Older devices keep their default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            //for changing the status bar backgroundColor
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(backColor));

        }

    }

    /**
     * Same colouring as setToolBar_statusBar_backcolor, except that the back arrow is neither
     * changed nor enabled.
     */
    public static void setToolBar_statusBar_backcolor_MyTest(Context context,ActionBar actionBar,Window window,String title){

        String backColor = AppPreferenceManager.getInstance(context).getString(Constants.theme_backgroundColor,"");
        if(backColor.length() == 0){

            backColor = "#0163C6";
        }

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(backColor)));

            actionBar.setTitle(title);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            //for changing the status bar backgroundColor
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(backColor));

        }
    }

    /**
     * Applies the stored background colour, or the default, to the status bar only, and only on
     * LOLLIPOP and later.
     */
    public static void setstatusBar_backcolor(Context context,Window window){


        String backColor = AppPreferenceManager.getInstance(context).getString(Constants.theme_backgroundColor,"");
        if(backColor.length() == 0){

            backColor = "#0163C6";
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            //for changing the status bar backgroundColor
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(backColor));

        }

    }


}
