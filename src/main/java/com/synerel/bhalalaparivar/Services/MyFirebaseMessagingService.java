/*
 * Turns each incoming Firebase data message into a status-bar notification that opens
 * Notice_board_Notification_List_activity when tapped. onMessageReceived copies the data map into
 * a JSONObject, reads description and title into the messageBody and username fields, then calls
 * sendNotification. sendNotification reads username from that shared field rather than from a
 * parameter. On Android O and later it posts through a channel, and below that through the older
 * builder path, in both cases under one fixed id. Failures are printed and dropped, so in that
 * case no notification appears.
 */
package com.synerel.bhalalaparivar.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.synerel.bhalalaparivar.Activities.Notice_board_Notification_List_activity;
import com.synerel.bhalalaparivar.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    String messageBody;
    String username;
    String type;
    String profile_icon;
    String sernder_id;
    String offer_id;
    SharedPreferences msgcount;
    /**
     * This is replaced on every message and holds only the string key/value pairs from
     * RemoteMessage.getData().
     */
    JSONObject data;
    int count = 0;


    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Getting message data from the notification
        if (message != null) {
            data = new JSONObject(message.getData());
            try {
                // getString throws JSONException when a key is absent, so a message lacking
                // description or title is skipped with no notification.
                messageBody = data.getString("description");
                username = data.getString("title");
                sendNotification(messageBody);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void sendNotification(String messageBody) {
        try {
            Intent intent = new Intent(this, Notice_board_Notification_List_activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so one tap launches the
            // list activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            // This is used only on the pre-O branch; on O and later, sound comes from DEFAULT_ALL
            // and the channel.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel id default must match the builder's channel id below. Recreating
                    // an existing channel keeps its original importance, so calling this for every
                    // message does not change how it alerts.
                    NotificationChannel notificationChannel = new NotificationChannel("default", "Reminder Notification", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription("Reminder Notification");
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
                notificationBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setSmallIcon(getNotificationIcon()).setTicker(getResources().getString(R.string.app_name)).setContentTitle(username).setContentText(messageBody).setContentIntent(pendingIntent);
                if (notificationManager != null) {
                    // The fixed id 1 means each new notification replaces the one still shown
                    // instead of stacking beside it.
                    notificationManager.notify(1, notificationBuilder.build());
                }
            } else {

                // The channel id 1 is ignored below Android O, where notification channels do not
                // exist.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(1))
                        .setSmallIcon(getNotificationIcon())
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(username)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setNumber(1)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This returns R.drawable.applogo whichever way the SDK check goes, so the icon is the same on
     * every version.
     */
    private int getNotificationIcon() {
        int useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
        return useWhiteIcon == 1 ? R.drawable.applogo : R.drawable.applogo;
    }
}
