/*
 * Shows a system notification for each incoming cloud message. The text comes from the data map
 * when that map has entries, and from the notification part otherwise. showNotification builds the
 * tap intent, falls back to a default title, registers the channel on API 26+ and posts under an
 * ID derived from the clock. New registration tokens are only passed on to the superclass.
 */
package com.alrino.blinklibrary.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.activities.SplashActivity;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Data entries win: when a message has both a data map and a notification part, the "title"
     * and "body" keys are shown. Either value is null when its key is absent. A message with
     * neither part shows nothing.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
        } else {
            if (remoteMessage.getNotification() != null) {
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
            }
        }
    }

    /**
     * Public and final, so other code can post a notification with the same look; a null or empty
     * title becomes the rest_name string.
     */
    public final void showNotification(String title, String message) {
        // Example: a clock value of 4294967396 ms keeps its low 32 bits and becomes 100. Two
        // messages in the same millisecond share an ID, so the second replaces the first.
        int ID = (int) Calendar.getInstance().getTimeInMillis();
        Intent intent;
        // The target is chosen when the message arrives, not when the user taps the notification.
        if (MyApplication.isAppRunning) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        }
        String CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
        // The per-message request code stops earlier pending intents from being overwritten;
        // FLAG_IMMUTABLE is mandatory on API 31+.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), ID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setTicker(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setColor(getApplicationContext().getColor(R.color.colorPrimary))
                .setContentIntent(contentIntent);
        if (TextUtils.isEmpty(title)) {
            notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.rest_name));
        } else {
            notificationBuilder.setContentTitle(title);
        }
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Without a manager there is nowhere to post, so the built notification is discarded.
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getApplicationContext().getString(R.string.rest_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.enableLights(true);
            // Configure the notification channel.
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        notificationManager.notify(ID, notificationBuilder.build());
    }

    /**
     * The token is only handed to the superclass; nothing here stores or sends it.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

}
