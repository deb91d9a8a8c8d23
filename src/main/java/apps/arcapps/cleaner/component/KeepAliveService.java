/*
 * Puts a given service into the foreground with an ongoing notification that the user cannot
 * clear. On Android O and later the notification goes on a silent channel and opens SplashActivity
 * when tapped; earlier versions get an empty Notification. When KeepAliveService is started, it
 * puts itself into the foreground with the same notification id and then stops itself.
 */
package apps.arcapps.cleaner.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.SplashActivity;

public class KeepAliveService extends Service {

	private static final String TAG = KeepAliveService.class.getSimpleName();


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Any Throwable from building the notification or from startForeground is swallowed, so a
	 * failure leaves the service out of the foreground without telling the caller.
	 */
	public static void startForegroundNotification(Service service) {
		try {
			Notification notification;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
				final String ID = "keep_alive_service_channel_id";
				final String NAME = "keep_alive_service_chanel_name";
				// Creating a channel whose id already exists does not add a second channel, so
				// repeated calls reuse this one.
				NotificationChannel notificationChannel = new NotificationChannel(ID , NAME, NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null, null);
				manager.createNotificationChannel(notificationChannel);
				Notification.Builder builder = new Notification.Builder(service, ID)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(service.getResources().getString(R.string.keep_alive_title));
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(App.getInstance(), SplashActivity.class);

				//设置跳转到app
				// Fixed request code 1001 with FLAG_UPDATE_CURRENT reuses one PendingIntent,
				// replacing its extras on each call.
				PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
				notification = builder.build();

			} else {
				notification = new Notification();
			}

			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;

			// Every call uses notification id 1, so DaemonService and KeepAliveService post under
			// the same id.
			service.startForeground(1, notification);

		} catch (Throwable t) {
		}

	}

	public static void startKeepAlive(Service service) {
		service.startService(new Intent(service, KeepAliveService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startForegroundNotification(this);
		// stopSelf runs right after startForeground, so this service ends as soon as it has posted
		// the notification.
		stopSelf();
	}
}
