package apps.arcapps.cleaner.data.repo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Looks up an installed app and opens its store page.
 */
public final class AppInfoRepository {
    private AppInfoRepository() {
    }

    public static void openStorePage(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A package that is not installed gets its name as label and uid -1.
     */
    public static AppInfo fromPackageName(String packageName, PackageManager pm) {
        try {
            // Flags 0 are enough here, because only the label and uid of the basic ApplicationInfo
            // are needed.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new AppInfo(packageName, info.loadLabel(pm).toString(), info.uid);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppInfo(packageName, packageName, -1);
        }
    }
}
