/*
 * Robolectric tests cover notification actions and background start-up. They check the pending
 * intents built by NotificationActionBroadcastReceiver, what a boot broadcast schedules and
 * starts, the keep-alive job, DaemonService, and the KeepAliveService foreground notification.
 * Helpers post a notification, fire an intent, and idle the main looper. They then pull the next
 * started activity or service from the shadow application, which hands these out in start order
 * and returns null when none are left. Boolean switches in GlobalPreferences turn individual
 * pieces of boot work off.
 */
package apps.arcapps.cleaner.broadcast;

import static android.os.Looper.getMainLooper;
import static apps.arcapps.cleaner.broadcast.NotificationActionBroadcastReceiver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Intent;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.component.DaemonService;
import apps.arcapps.cleaner.component.KeepAliveService;
import apps.arcapps.cleaner.component.TaskProtectService;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.feature.junk.JunkActivity;
import apps.arcapps.cleaner.feature.memory.MemoryActivity;
import apps.arcapps.cleaner.feature.mutenotification.MutedNotificationHolderActivity;
import apps.arcapps.cleaner.service.LowMemoryReminderService;
import apps.arcapps.cleaner.service.NotificationWidgetService;
import apps.arcapps.cleaner.ui.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final AlarmManager am = app.getSystemService(AlarmManager.class);

    private Intent tap(PendingIntent pendingIntent, int id) throws Exception {
        // Posts a placeholder under the id first, so the test can see the tap cancel it.
        nm.notify(id, new Notification());
        pendingIntent.send();
        shadowOf(getMainLooper()).idle();
        // Every tap must dismiss the notification with the id it was given.
        assertNull(shadowOf(nm).getNotification(id));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private void boot() {
        // Drops services started earlier, for example at application start, so nextService sees
        // only what boot started.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
    }

    private String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Returns null once the queue is empty, which lets a test assert that nothing further was
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void actionIntentsDismissAndOpenTheirScreens() throws Exception {
        assertOpens(JunkActivity.class, tap(buildJunkCleanPendingIntent(app, 5), 5));
        assertOpens(MemoryActivity.class, tap(buildMemoryBoostPendingIntent(app, 6), 6));
        // The muted-notification action is checked against id -1, not the 7 passed to its builder.
        assertOpens(MutedNotificationHolderActivity.class, tap(buildMutedNotificationPendingIntent(app, 7), -1));

        // A dismiss id with no screen to open: the notification still goes away and no activity
        // starts.
        Intent noLaunch = new Intent(app, NotificationActionBroadcastReceiver.class).putExtra("notify_dismiss.id", 9);
        assertNull(tap(PendingIntent.getBroadcast(app, 9, noLaunch, 0), 9));
    }

    @Test
    public void bootSchedulesJunkReminderAndStartsServices() {
        boot();
        // The junk reminder repeats every three days.
        assertEquals(TimeUnit.DAYS.toMillis(3), shadowOf(am).getNextScheduledAlarm().interval);
        // Services come back in start order: the low-memory reminder first, then the widget
        // service.
        assertEquals(LowMemoryReminderService.class.getName(), nextService());
        assertEquals(NotificationWidgetService.class.getName(), nextService());
    }

    @Test
    public void bootSkipsWhatIsOff() {
        // With all three switches off, boot must schedule no alarm and start no service.
        GlobalPreferences.INSTANCE.putBoolean("pref_key_junk_reminder", false);
        GlobalPreferences.INSTANCE.putBoolean("pref_key_low_memory_reminder", false);
        GlobalPreferences.INSTANCE.putBoolean("pref_key_toggle_widget", false);
        boot();
        assertNull(shadowOf(am).getNextScheduledAlarm());
        assertNull(nextService());
    }

    // Only API 35 runs here: App's start of DaemonService below API 26 is not covered.
    @Test
    public void appStartSchedulesKeepAliveJobAndDaemonStartsReminder() throws Exception {
        // The job is already pending before the test does anything, so application start scheduled
        // it under this fixed id.
        var job = app.getSystemService(JobScheduler.class).getPendingJob(20161002);
        assertEquals(TaskProtectService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        // The job runs every 30 minutes and is persisted, so the job scheduler keeps it across
        // reboots.
        assertEquals(TimeUnit.MINUTES.toMillis(30), job.getIntervalMillis());

        shadowOf(app).clearStartedServices();
        // Creating DaemonService alone, without a start command, is enough to start the low-memory
        // reminder.
        Robolectric.buildService(DaemonService.class).create();
        assertEquals(LowMemoryReminderService.class.getName(), nextService());

        var service = Robolectric.buildService(KeepAliveService.class).create().get();
        var notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.keep_alive_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the notification must open SplashActivity in a new task.
        notification.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        assertOpens(SplashActivity.class, shadowOf(app).getNextStartedActivity());
    }
}
