/*
 * Watches device memory while started and posts one notification each time memory turns low. start
 * and stop go through the application; onCreate begins a check loop on the main thread that
 * repeats every ten minutes until onDestroy removes it, and the low flag carries the last result
 * between checks so only the change from fine to low posts.
 */
package apps.arcapps.cleaner.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.broadcast.NotificationActionBroadcastReceiver;

import java.util.concurrent.TimeUnit;

/**
 * Low-memory reminder: while running, checks the device memory every few minutes and posts the
 * memory notification (tapping it opens the memory screen) when memory runs low.
 */
public class LowMemoryReminderService extends Service {
    static final int NOTIFICATION_ID = 1003;
    static final long CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10);

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checks first, then queues the next run, so the loop keeps going as long as the callback
     * stays posted.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkMemory();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };
    /** Set while memory is low, so one low spell posts one notification. */
    private boolean low;

    public static void start() {
        App app = App.getInstance();
        app.startService(new Intent(app, LowMemoryReminderService.class));
    }

    public static void stop() {
        App app = App.getInstance();
        app.stopService(new Intent(app, LowMemoryReminderService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first check runs right after creation rather than ten minutes later.
        handler.post(check);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service after killing it; onCreate then starts a new
        // loop with low reset to false, so a low spell still going on posts again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without removing the queued run, the loop would keep calling checkMemory after the
        // service is destroyed.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    /**
     * Memory counts as low when the system says so or less than a fifth of it is available.
     */
    void checkMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // With 4,000,000,000 bytes in total the limit is 800,000,000, so 700,000,000 available
        // counts as low.
        boolean nowLow = info.lowMemory || info.availMem < info.totalMem / 5;
        if (nowLow && !low) {
            postNotification();
        }
        low = nowLow;
    }

    private void postNotification() {
        NotificationChannels.create(this, NotificationChannels.REMINDERS, R.string.channel_reminders,
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(this, NotificationChannels.REMINDERS)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.memory_notification_title))
                        .setContentText(getString(R.string.memory_notification_text))
                        .setContentIntent(NotificationActionBroadcastReceiver.buildMemoryBoostPendingIntent(this, NOTIFICATION_ID))
                        .setAutoCancel(true)
                        .build());
    }
}
