/*
 * Turns each incoming push message that has a notification part into a system notification; a
 * message without one is dropped. onMessageReceived reads the title and body and builds a tap
 * target: MainActivity when MyApplication.isAppRunning is set, and SplashActivity when it is not.
 * It then applies a fallback title, registers the channel on API 26+ and posts the notification
 * under an ID taken from the clock.
 */
package com.alrino.blinklibrary.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.activities.SplashActivity;

import java.util.Calendar;

public class HmsMessagingService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the notification part is read, so a data-only message shows nothing.
        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();
            // The cast keeps the low 32 bits of the millisecond clock. Messages that arrive in
            // different milliseconds therefore get distinct IDs, and each one posts a new
            // notification instead of replacing the last.
            int ID = (int) Calendar.getInstance().getTimeInMillis();
            Intent intent;
            if (MyApplication.isAppRunning) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), SplashActivity.class);
            }
            String CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
            // Using the ID as the request code keeps each PendingIntent separate. FLAG_IMMUTABLE
            // is required for targets from API 31, and FLAG_ONE_SHOT lets the intent fire only
            // once.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), ID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                    CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setTicker(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setContentText(body)
                    .setColor(getApplicationContext().getColor(R.color.colorPrimary))
                    .setContentIntent(contentIntent);
            // A null or empty title falls back to the rest_name string.
            if (TextUtils.isEmpty(title)) {
                notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.rest_name));
            } else {
                notificationBuilder.setContentTitle(title);
            }
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            notificationBuilder.setAutoCancel(true);
            // Priority matters only below API 26; from API 26 on, the channel importance set below
            // decides how the notification appears.
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // On API 26+ the channel must exist before posting. Creating it again with the
                // same ID on each message updates its settings rather than adding a second
                // channel.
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
        }
    }
}
