/*
 * On each app open, shows a welcome notification once and schedules a reminder three days later. A
 * flag in a separate preferences file makes the welcome appear only once until the app's data is
 * cleared. The reminder alarm is rebuilt each time with the same request code and target, so every
 * call replaces the earlier alarm, and the reminder fires only after three days pass without a
 * call.
 */
package store.ehabona.com;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class LocalNotificationHelper {

    private static final String PREFS_NAME = "EhabonaLocalAutomation";
    private static final String KEY_WELCOME_SENT = "welcome_sent";

    /**
     * Each ID is used both as the notification ID and, for the reminder, as the PendingIntent
     * request code.
     */
    private static final int WELCOME_NOTIFICATION_ID = 9101;
    private static final int COMEBACK_NOTIFICATION_ID = 9102;

    // 3 أيام بالمللي ثانية
    private static final long THREE_DAYS_IN_MILLIS = 3L * 24L * 60L * 60L * 1000L;

    public static void handleAppOpen(Context context) {
        sendWelcomeIfNeeded(context);
        scheduleComebackNotification(context);
    }

    private static void sendWelcomeIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean welcomeSent = prefs.getBoolean(KEY_WELCOME_SENT, false);

        if (!welcomeSent) {
            LocalNotificationReceiver.showInstantNotification(
                    context,
                    "مرحبًا بك في Ehabona Store",
                    "اكتشف أحدث المستلزمات الطبية وتابع رصيدك في Ehabona Wallet بسهولة.",
                    WELCOME_NOTIFICATION_ID
            );

            // The flag is written only after the notification call, and apply saves it
            // asynchronously.
            prefs.edit().putBoolean(KEY_WELCOME_SENT, true).apply();
        }
    }

    public static void scheduleComebackNotification(Context context) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager == null) return;

        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.putExtra(
                "extra_title",
                "اشتقنا لك في Ehabona Store"
        );
        intent.putExtra(
                "extra_body",
                "عد الآن واكتشف أحدث العروض والمنتجات الجديدة داخل المتجر."
        );
        intent.putExtra(
                "extra_notification_id",
                COMEBACK_NOTIFICATION_ID
        );

        // The same request code and receiver make this match the earlier PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE is required for apps
        // targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                COMEBACK_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Cancelling first drops the pending reminder, so each open pushes it back. For example,
        // opens on day 0 and day 2 give a reminder on day 5.
        alarmManager.cancel(pendingIntent);

        long triggerAt = System.currentTimeMillis() + THREE_DAYS_IN_MILLIS;

        // RTC_WAKEUP uses wall-clock time and wakes the device; setAndAllowWhileIdle can fire
        // during Doze but does not guarantee an exact time.
        alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAt,
                pendingIntent
        );
    }
}
