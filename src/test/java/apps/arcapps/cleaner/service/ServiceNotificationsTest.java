package apps.arcapps.cleaner.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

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
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final AlarmManager am = app.getSystemService(AlarmManager.class);

    private String opened(PendingIntent pendingIntent) throws Exception {
        pendingIntent.send();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private void setMemory(long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = available;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** Records the widget toggle events posted on the bus. */
    public static class Events {
        final List<Boolean> received = new ArrayList<>();

        @Subscribe
        public void onEvent(SettingsFragment.WidgetToggleEvent event) {
            received.add(event.enabled);
        }
    }

    @Test
    public void junkAlarmPostsNotificationThatOpensJunkScreen() throws Exception {
        JunkCleanerNotificationService.schedule(app, 1000);
        shadowOf(am).getNextScheduledAlarm().operation.send();
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<JunkCleanerNotificationService> controller =
                Robolectric.buildService(JunkCleanerNotificationService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(nm).getNotification(JunkCleanerNotificationService.NOTIFICATION_ID);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(JunkActivity.class.getName(), opened(notification.contentIntent));
        assertNull(shadowOf(nm).getNotification(JunkCleanerNotificationService.NOTIFICATION_ID));
    }

    @Test
    public void cancelRemovesJunkAlarm() {
        JunkCleanerNotificationService.schedule(app, 1000);
        JunkCleanerNotificationService.cancel(app);
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }

    @Test
    public void lowMemoryPostsOneNotificationPerLowSpell() throws Exception {
        LowMemoryReminderService.start();
        Intent started = shadowOf(app).getNextStartedService();
        setMemory(500);
        Robolectric.buildService(LowMemoryReminderService.class, started).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID));

        setMemory(100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(LowMemoryReminderService.CHECK_INTERVAL_MS));
        Notification notification = shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID);
        assertEquals(MemoryActivity.class.getName(), opened(notification.contentIntent));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(LowMemoryReminderService.CHECK_INTERVAL_MS));
        assertNull(shadowOf(nm).getNotification(LowMemoryReminderService.NOTIFICATION_ID));
    }

    @Test
    public void widgetActionsOpenScreensAndCloseTurnsWidgetOff() throws Exception {
        ServiceController<NotificationWidgetService> controller = Robolectric.buildService(
                NotificationWidgetService.class, NotificationWidgetService.createIntent(app)).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MemoryActivity.class.getName(), opened(notification.actions[0].actionIntent));
        assertEquals(JunkActivity.class.getName(), opened(notification.actions[1].actionIntent));

        Events events = new Events();
        EventBus.getDefault().register(events);
        notification.actions[2].actionIntent.send();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        EventBus.getDefault().unregister(events);
        assertFalse(GlobalPreferences.INSTANCE.getBoolean("pref_key_toggle_widget", true));
        assertEquals(List.of(true), events.received);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
