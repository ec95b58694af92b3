/*
 * Turns each incoming push message into a system notification. Tapping it opens MyTest when a
 * non-empty access token is stored, and SplashActivity otherwise. A static counter gives each
 * notification its own ID within the process, so a new message adds to the shade instead of
 * replacing an earlier one. The title and text come from the message's data payload, with an empty
 * string for any key that is missing.
 */
package com.drameno.android.interfaces;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.drameno.android.R;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.SplashActivity;
import com.drameno.android.helper.AppPreferenceManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the same literal as Constants.ACCESS_TOKEN, so this reads the same stored token as the
     * rest of the app.
     */
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        sendNotification(remoteMessage);
    }


    /**
     * Process-wide counter starting at 0. getAndIncrement hands out 0, 1, 2 and so on, and the
     * count starts over when the process restarts.
     */
    public static AtomicInteger atomic = new AtomicInteger();
    /**
     * Create and show a notification containing the received FCM message.
     *
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        Context context = getApplicationContext();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String access_token = AppPreferenceManager.getInstance(context).getString(ACCESS_TOKEN, "");
        Intent intent;
        // Selects the MyTest screen, marked with a "comefrom" extra, for a stored token. An empty
        // token leads to SplashActivity.
        if(access_token.length() > 0 && access_token != null && access_token != "") {

            intent = new Intent(context, MyTest.class).setAction(Intent.ACTION_VIEW).putExtra("comefrom","pushnotification");

        }else{
            intent = new Intent(context, SplashActivity.class).setAction(Intent.ACTION_VIEW);
        }
        final int NOTIFICATION_ID = atomic.getAndIncrement();

        // Both values are read from the data payload by key. A missing key gives null, which the
        // builder replaces with an empty string.
        String contentTitle = remoteMessage.getData().get("contentTitle");
        String message = remoteMessage.getData().get("message");

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.drameno_app_icon);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.drameno_app_icon)
                        .setLargeIcon(icon)
                        .setContentTitle(contentTitle != null ? contentTitle : "")
                        .setContentText(message != null ? message : "")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
