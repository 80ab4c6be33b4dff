/*
 * Receives Firebase Cloud Messaging messages, but onMessageReceived only checks for a data or
 * notification payload and takes no action on either. sendNotification builds a high-importance
 * channel and posts one notification whose tap opens SplashScreen.
 */
package com.Ralvefen.BranchMbos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private SharedPreferences NotificationMessage;
    private SharedPreferences.Editor EditorNotificationMessage;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
        }
    }

    private void handleNow() {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String title) {
        try {

            long time = System.currentTimeMillis();
            NotificationManager mNotificationManager = null;
            CharSequence name = getString(R.string.channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not add a second one, so this runs
            // safely on every call.
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
            Intent intent = new Intent(this, SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 0 is reused
            // on every call.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            // The builder is made without a channel id, so setChannelId below links it to
            // "my_channel_01".
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(R.drawable.logo);

            mBuilder.setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageBody))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setChannelId("my_channel_01")
                    .setContentIntent(pendingIntent);
            // The first value is a 200 ms wait, and the rest alternate between vibrating and
            // pausing, in milliseconds.
            mBuilder.setVibrate(new long[]{200, 400, 600, 800, 1000});
            // Asks for a magenta light that is on for 1000 ms and off for 1000 ms.
            mBuilder.setLights(Color.MAGENTA, 1000, 1000);
            // Notification id 0 is fixed, so each new notification replaces the one shown before
            // it.
            mNotificationManager.notify(0, mBuilder.build());
        } catch (Exception e) {
            // Any failure is swallowed, and no notification is shown.
            e.getMessage();
        }
    }
}
