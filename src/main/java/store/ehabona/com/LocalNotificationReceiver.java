/*
 * Posts a local notification on one channel, either from a broadcast whose extras carry the title,
 * body and id, or straight from a static call; tapping it opens the notifications screen with the
 * title and body as extras.
 */
package store.ehabona.com;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows the app's local notifications: the one an alarm's broadcast describes in its extras, and
 * those the helpers post at once through showInstantNotification.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "ehabona_local";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an id extra posts under id 0, so such notifications replace one
        // another.
        showInstantNotification(
                context,
                intent.getStringExtra("extra_title"),
                intent.getStringExtra("extra_body"),
                intent.getIntExtra("extra_notification_id", 0)
        );
    }

    public static void showInstantNotification(Context context, String title, String body, int id) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on, and re-creating an existing channel id on each call
        // keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Tapping opens the notifications screen with these extras, so it records the
        // notification in its history.
        Intent open = new Intent(context, NotificationsActivity.class);
        open.putExtra("from_firebase_notification", true);
        open.putExtra("firebase_title", title);
        open.putExtra("firebase_body", body);
        // The notification id is also the PendingIntent request code, so each id keeps its own
        // intent, and FLAG_UPDATE_CURRENT swaps in the new extras when the same id is posted
        // again.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Posting again with an id already shown replaces that notification, and auto-cancel
        // removes it once tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
