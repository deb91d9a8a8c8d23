/*
 * Starts a service with no binding that, when created, starts the low-memory reminder and, below
 * Android O, also puts itself in the foreground and starts KeepAliveService. startDaemon is the
 * entry point: below O it starts this service directly, and on Lollipop and later it also asks
 * TaskProtectService to schedule its periodic job.
 */
package apps.arcapps.cleaner.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import apps.arcapps.cleaner.util.AppLog;
import apps.arcapps.cleaner.service.LowMemoryReminderService;

/**
 * 守护服务
 */
public class DaemonService extends Service {

    private static final String TAG = DaemonService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The two version checks are independent, so API 21 to 25 gets both the direct start and the
     * job, while O and later only get the job.
     */
    public static void startDaemon(Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TaskProtectService.scheduleJob(context);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info(TAG, "onCreate...........");
        // KeepAliveService is started only after this service is in the foreground, and both post
        // notification id 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            KeepAliveService.startForegroundNotification(this);
            KeepAliveService.startKeepAlive(this);
        }
        LowMemoryReminderService.start();

    }
}
