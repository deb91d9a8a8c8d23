/*
 * Value type for a row in the app manager lists, built from an AppInfo plus PackageManager data;
 * ApkItem extends it for files. AppSortType compares its label, size and time fields, and
 * getDetail supplies the second line of each adapter row.
 */
package apps.arcapps.cleaner.feature.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apps.arcapps.cleaner.data.repo.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the app manager: package, label, size in bytes and time (install or file date).
 */
public class AppItem {
    public final String packageName;
    public final String label;
    /**
     * In bytes; for an installed app only the base APK at sourceDir is counted.
     */
    public final long size;
    public final long time;

    public AppItem(String packageName, String label, long size, long time) {
        this.packageName = packageName;
        // A null label becomes "", so the case-insensitive name sort never meets null.
        this.label = label == null ? "" : label;
        this.size = size;
        this.time = time;
    }

    /**
     * Size is the base APK's, time the first install; both 0 when the package is gone.
     */
    public static AppItem of(AppInfo info, PackageManager pm) {
        try {
            PackageInfo pkg = pm.getPackageInfo(info.getPackageName(), 0);
            String apk = pkg.applicationInfo == null ? null : pkg.applicationInfo.sourceDir;
            // File.length returns 0 for a path that does not exist or cannot be read, the same
            // value used when the package is gone.
            return new AppItem(info.getPackageName(), info.getAppName(),
                    apk == null ? 0 : new File(apk).length(), pkg.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppItem(info.getPackageName(), info.getAppName(), 0, 0);
        }
    }

    /**
     * A row for each app, in the list's order.
     */
    public static List<AppItem> of(List<AppInfo> apps, PackageManager pm) {
        List<AppItem> items = new ArrayList<>();
        for (AppInfo info : apps) {
            // Each app costs a PackageManager lookup and a file stat, so long lists are best built
            // off the main thread.
            items.add(of(info, pm));
        }
        return items;
    }

    /**
     * ApkItem overrides this to show the file size.
     */
    public CharSequence getDetail(Context context) {
        return packageName;
    }
}
