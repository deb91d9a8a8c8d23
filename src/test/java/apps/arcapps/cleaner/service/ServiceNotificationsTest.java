/*
 * Runs the junk, low-memory and widget notification services through Robolectric service
 * controllers and checks which screens their notifications open. opened() sends a PendingIntent
 * and reads the activity it started. setMemory() feeds the memory figures the low-memory service
 * reads. The test object registers itself on EventBus only around the widget's close action, and
 * collects WidgetToggleEvent values into toggleEvents.
 */
package apps.arcapps.cleaner.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.feature.junk.JunkActivity;
import apps.arcapps.cleaner.feature.memory.MemoryActivity;
import apps.arcapps.cleaner.feature.settings.SettingsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final AlarmManager am = app.getSystemService(AlarmManager.class);

    /**
     * Each call consumes the next recorded activity start, so calls must follow the order in which
     * the intents were sent.
     */
    private String opened(PendingIntent pendingIntent) throws Exception {
        pendingIntent.send();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Total memory is fixed at 1000, so 500 leaves half free and 100 a tenth. The test expects the
     * first not to count as low and the second to.
     */
    private void setMemory(long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = available;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    private final List<Boolean> toggleEvents = new ArrayList<>();
    /**
     * The service's own check period, so each idleFor below advances exactly one check.
     */
    private final Duration checkInterval = Duration.ofMillis(LowMemoryReminderService.CHECK_INTERVAL_MS);

    @Subscribe
    public void onEvent(SettingsFragment.WidgetToggleEvent event) {
        toggleEvents.add(event.enabled);
    }

    @Test
    public void junkAlarmPostsNotificationThatOpensJunkScreenUntilCancelled() throws Exception {
        // Firing the alarm's operation only records a service start. The recorded intent is handed
        // to a built service, whose startCommand posts the notification.
        JunkCleanerNotificationService.schedule(app, 1000);
        shadowOf(am).getNextScheduledAlarm().operation.send();
        Robolectric.buildService(JunkCleanerNotificationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        var notification = shadowOf(nm).getNotification(JunkCleanerNotificationService.NOTIFICATION_ID);
        assertEquals(JunkActivity.class.getName(), opened(notification.contentIntent));
        // cancel removes the alarm, so none is left scheduled.
        JunkCleanerNotificationService.cancel(app);
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void lowMemoryPostsOneNotificationPerLowSpell() throws Exception {
        // start() records a service start; its intent is taken from the recorded starts and the
        // service is created by hand.
        LowMemoryReminderService.start();
        setMemory(500);
        Robolectric.buildService(LowMemoryReminderService.class, shadowOf(app).getNextStartedService()).create();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID));

        setMemory(100);
        shadowOf(getMainLooper()).idleFor(checkInterval);
        var notification = shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID);
        assertEquals(MemoryActivity.class.getName(), opened(notification.contentIntent));
        // After one more interval with memory still at 100, the test expects no notification under
        // that id.
        shadowOf(getMainLooper()).idleFor(checkInterval);
        assertNull(shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID));
    }

    @Test
    public void widgetActionsOpenScreensAndCloseTurnsWidgetOff() throws Exception {
        var controller = Robolectric.buildService(
                NotificationWidgetService.class, NotificationWidgetService.createIntent(app)).create().startCommand(0, 1);
        var notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The widget notification must be ongoing, so it cannot be swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MemoryActivity.class.getName(), opened(notification.actions[0].actionIntent));
        assertEquals(JunkActivity.class.getName(), opened(notification.actions[1].actionIntent));

        // Registered only around the close action, so no other event is collected. The close
        // action starts the service again, and that intent is delivered as a second start command
        // with startId 2.
        EventBus.getDefault().register(this);
        notification.actions[2].actionIntent.send();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        EventBus.getDefault().unregister(this);
        // Closing stores the widget switch as off, posts exactly one WidgetToggleEvent(true) and
        // makes the service stop itself.
        assertFalse(GlobalPreferences.INSTANCE.getBoolean("pref_key_toggle_widget", true));
        assertEquals(List.of(true), toggleEvents);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
