/*
 * Schedules a persisted periodic job that runs this JobService, whose job callbacks do no work and
 * report the job finished at once. Below Android O, scheduleJob also starts the service directly,
 * and the service returns START_STICKY; from O onward it only schedules. Both branches use job id
 * 20161002, so each call replaces the job that was scheduled before.
 */
package apps.arcapps.cleaner.component;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import apps.arcapps.cleaner.util.AppLog;

/**
 * 任务拉服务
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskProtectService extends JobService {

    private static final String TAG = TaskProtectService.class.getSimpleName();

    public static void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(new Intent(context.getApplicationContext(), TaskProtectService.class));
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            /** 创建一个任务 */
            JobInfo.Builder builder = new JobInfo.Builder(20161002,
                    new ComponentName(context.getPackageName(),
                            TaskProtectService.class.getName()));
            builder.setPersisted(true);
            // The period is in milliseconds, 30 seconds here; on API 24 and later the platform
            // raises periods shorter than its 15-minute minimum.
            builder.setPeriodic(30000);
            scheduler.schedule(builder.build());
        } else {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            /** 创建一个任务 */
            JobInfo.Builder builder = new JobInfo.Builder(20161002,
                    new ComponentName(context.getPackageName(),
                            TaskProtectService.class.getName()));
            /** 任务不要求网络连接 */
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
            /** 任务设备是否充电 */
            builder.setRequiresCharging(false);
            /** 设置是否持久化，设置该属性的前提是您的app拥有RECEIVE_BOOT_COMPLETED权限 */
            builder.setPersisted(true);
            /** 设置间隔时间，每隔30分钟执行一次 */
            builder.setPeriodic(30 * 60 * 1000);
            // Only this branch catches failures from schedule; any exception is dropped and no job
            // is set.
            try {
                scheduler.schedule(builder.build());
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debug(TAG, "onCreate " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug(TAG, "onDestroy " + this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AppLog.debug(TAG, "onStartCommand " + this);
        return START_STICKY;
    }

    /**
     * Returning false tells the scheduler the job is already done, so it releases the job without
     * waiting for jobFinished.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        AppLog.debug(TAG, "onStartJob " + this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
