/*
 * Implements AppRepository over the PackageManager and the pre_install_app_info table. getItems
 * reads user apps straight from the PackageManager. loadPreInstalled rewrites the table in one
 * batch and reads it back through a filtered URI, reporting on the calling thread. A receiver
 * registered in the constructor relays package added, removed and changed broadcasts to every
 * registered listener.
 */
package apps.arcapps.cleaner.data.repo;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import apps.arcapps.cleaner.data.database.PreInstallAppTable;
import apps.arcapps.cleaner.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installed apps from the PackageManager; system apps kept in pre_install_app_info. Listeners hear
 * of package broadcasts only, so a load (which writes the provider) never sets off another.
 */
public final class ItemRepository implements AppRepository {
    private static ItemRepository instance;
    private final Context context;
    /**
     * Copy-on-write, so the broadcast loop can iterate while listeners register or unregister,
     * even from inside onChanged, without a ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private ItemRepository(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI as their data. A filter with actions but no data
        // scheme only matches intents without data, so the scheme is required.
        filter.addDataScheme("package");
        // Registered on the application context, which lasts as long as the process. With no
        // handler given, onReceive runs on the main thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                for (Listener listener : listeners) {
                    listener.onChanged();
                }
            }
        }, filter);
    }

    /** One repository per application context. */
    public static synchronized ItemRepository getInstance(Context context) {
        // Using the application context keeps the receiver and the instance from holding on to an
        // activity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ItemRepository(app);
        }
        return instance;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<AppInfo> getItems() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Skips system apps and this app itself, so a device where the user installed only
            // this app yields an empty list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(new AppInfo(info.packageName, info.loadLabel(pm).toString(), info.uid));
            }
        }
        // Case-insensitive by label, so "apple" sorts before "Banana". List.sort is stable, so
        // equal labels keep PackageManager order.
        apps.sort((a, b) -> a.getAppName().compareToIgnoreCase(b.getAppName()));
        return apps;
    }

    @Override
    public void loadPreInstalled(boolean enabled, RepoCallback callback) {
        PackageManager pm = context.getPackageManager();
        // One batch, one transaction: empty the table, then store each system app as it is now.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A delete with no selection empties the table first, so packages removed since the last
        // load drop out.
        operations.add(ContentProviderOperation.newDelete(PreInstallAppTable.CONTENT_URI).build());
        // Every system app this call returns gets a row, whatever its enabled state, so both
        // filtered lists can be served from the table.
        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.GET_DISABLED_COMPONENTS)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                int setting = pm.getApplicationEnabledSetting(info.packageName);
                // DEFAULT means no override was set, so the manifest value in info.enabled
                // decides. Otherwise only ENABLED counts as on. For example, a user-disabled app
                // reports DISABLED_USER and is stored with app_enable 0.
                boolean on = setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                        ? info.enabled : setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                ContentValues values = new ContentValues();
                values.put("app_name", info.loadLabel(pm).toString());
                values.put("app_package_name", info.packageName);
                values.put("app_uid", info.uid);
                values.put("app_enable", on ? 1 : 0);
                // Each row is sent as an update on the table URI, the same upsert form that
                // AppDatabase.insertAppInfo uses.
                operations.add(ContentProviderOperation.newUpdate(PreInstallAppTable.CONTENT_URI).withValues(values).build());
            }
        }
        List<AppInfo> apps = new ArrayList<>();
        // The appended path is "enable/1" or "enable/0" and selects which rows the query returns.
        // Its authority is also what addresses the batch.
        Uri uri = Uri.withAppendedPath(PreInstallAppTable.CONTENT_URI, "enable/" + (enabled ? 1 : 0));
        try {
            // If the batch throws, the query is skipped and the callback receives an empty list.
            context.getContentResolver().applyBatch(uri.getAuthority(), operations);
            // try-with-resources closes the cursor even when reading a row throws.
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                while (c.moveToNext()) {
                    apps.add(new AppInfo(c.getString(c.getColumnIndex("app_package_name")),
                            c.getString(c.getColumnIndex("app_name")), c.getInt(c.getColumnIndex("app_uid"))));
                }
            }
        } catch (Exception e) {
            // The failure is only logged; rows read before it stay in the list that is passed on.
            AppLog.error("ItemRepository", "pre-installed load failed: " + e);
        }
        // Reached exactly once per call, on the caller's thread, after a failure as well.
        callback.onLoaded(apps);
    }
}
