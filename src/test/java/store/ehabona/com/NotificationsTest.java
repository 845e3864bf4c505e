/*
 * Robolectric tests of local notifications and the notifications screen. They cover the app-open
 * welcome and the come-back alarm, recording tapped notifications into the list, and turning
 * stored history text into cards. A tap is simulated by replaying the intent saved in a posted
 * notification's PendingIntent.
 */
package store.ehabona.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** The intent that tapping the posted notification with this id sends. */
    private Intent tap(int id) {
        // Copies the saved intent so each replay hands the activity its own instance.
        return new Intent(shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent());
    }

    /** The text of one line of the card at this position: 0 title, 1 message, 2 time. */
    private static String card(NotificationsActivity screen, int position, int line) {
        ViewGroup cards = screen.findViewById(R.id.notificationsContainer);
        ViewGroup card = (ViewGroup) ((ViewGroup) cards.getChildAt(position)).getChildAt(0);
        // Returns null when the card has fewer lines, such as a record without a time.
        return line < card.getChildCount() ? ((TextView) card.getChildAt(line)).getText().toString() : null;
    }

    @Test
    public void appOpenWelcomesOnceAndRearmsTheComeBackAlarm() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(shadowOf(manager).getNotification(9101));
        manager.cancelAll();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second open posts nothing, so the welcome appears only on the first open.
        assertEquals(0, shadowOf(manager).size());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Still one alarm after two opens, because the come-back alarm is replaced rather than
        // added.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long inThreeDays = System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000;
        // Three days is 259,200,000 ms, and a minute of slack covers the time between scheduling
        // and this check.
        assertTrue(Math.abs(alarm.triggerAtTime - inThreeDays) < 60_000);

        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Idling the main looper delivers the broadcast to LocalNotificationReceiver, which posts
        // 9102.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(manager).getNotification(9102));
    }

    @Test
    public void tappedNotificationsAreRecordedNewestFirstAndOnce() {
        LocalNotificationReceiver.showInstantNotification(app, "A", "first", 1);
        LocalNotificationReceiver.showInstantNotification(app, "B", "second", 2);
        ActivityController<NotificationsActivity> controller =
                Robolectric.buildActivity(NotificationsActivity.class, tap(1)).setup();
        // The second notification is tapped twice but recorded once, so the count below is 2.
        controller.newIntent(tap(2));
        controller.newIntent(tap(2));
        NotificationsActivity screen = controller.get();

        TextView count = screen.findViewById(R.id.tvNotificationCount);
        assertEquals("2 إشعار", count.getText().toString());
        // Newest first: B, tapped last, is card 0, and A's message is on card 1.
        assertEquals("B", card(screen, 0, 0));
        assertEquals("first", card(screen, 1, 1));

        screen.findViewById(R.id.btnClearNotifications).performClick();
        assertEquals("0 إشعار", count.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmptyNotifications).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.scrollNotifications).getVisibility());
    }

    @Test
    public void historyRecordsAndLegacyTextBecomeCards() {
        // Records split on ### and fields on |||; the single-field "dropped" record and the empty
        // tail are skipped, leaving two cards.
        app.getSharedPreferences("EhabonaNotifications", 0).edit()
                .putString("history", "T1|||M1|||10:00###T2|||M2###dropped###").commit();
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.notificationsContainer)).getChildCount());
        assertEquals("10:00", card(screen, 0, 2));
        // T2 has no time, so its card holds only a title and a message.
        assertEquals(null, card(screen, 1, 2));

        app.getSharedPreferences("EhabonaNotifications", 0).edit()
                .putString("history", "<b>Old</b><br>text").commit();
        screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Text without the record separators counts as old HTML, shown under a fixed title with
        // tags removed and <br> turned into a newline.
        assertEquals("إشعارات سابقة", card(screen, 0, 0));
        assertEquals("Old\ntext", card(screen, 0, 1));
    }
}
