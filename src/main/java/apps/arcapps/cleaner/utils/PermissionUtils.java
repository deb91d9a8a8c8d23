/*
 * Decides whether the app holds usage-stats access by reading the app-ops mode for its own uid and
 * package. When that mode is default, it falls back to the PACKAGE_USAGE_STATS permission check.
 * The request helper passes that answer to a junk-permission callback and never shows any screen.
 */
package apps.arcapps.cleaner.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import apps.arcapps.cleaner.feature.junk.JunkPermissionCallback;

/**
 * Checks of the usage-access permission the junk cleaner needs.
 */
public final class PermissionUtils {

    /**
     * Only static helpers live here, so the constructor is private and is never called.
     */
    private PermissionUtils() {
    }

    /**
     * Whether the user allowed this app usage access. Before API 21 there is no such setting.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        // MODE_DEFAULT hands the decision to the normal permission check. Every other mode counts
        // as access only when it is MODE_ALLOWED, so ignored, errored and foreground modes all
        // give false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            // Left to the permission itself.
            return context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Reports the current usage access to the callback. Callers that need the user to grant it
     * open the usage-access settings themselves.
     */
    public static void requestUsageAccess(Activity activity, JunkPermissionCallback callback) {
        // The callback runs synchronously and exactly once, with whatever state hasUsageAccess
        // reads at this moment.
        callback.onPermissionResult(hasUsageAccess(activity));
    }
}
