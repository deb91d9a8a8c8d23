/*
 * Reacts to package add and remove broadcasts. A fresh install offers to delete a matching APK
 * left on external storage, stores the app in the local database, tells the muted-notification
 * manager and writes a game-booster row through a content provider. An update only offers the APK
 * cleanup. A full removal deletes the database row, tells the muted-notification manager and
 * deletes the game-booster row. A removal that is part of a replace is ignored, because Android
 * follows it with an add that has EXTRA_REPLACING set.
 */
package apps.arcapps.cleaner.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import apps.arcapps.cleaner.data.database.GameBoosterTable;
import apps.arcapps.cleaner.data.database.AppDatabase;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.data.repo.AppInfoRepository;
import apps.arcapps.cleaner.data.repo.AppInfo;
import apps.arcapps.cleaner.feature.mutenotification.MutedNotificationManager;
import apps.arcapps.cleaner.feature.popup.ApkCleanAfterInstallActivityDialog;
import apps.arcapps.cleaner.util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInstallUninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.log("AppInstallUninstallReceiver", "onReceive action = " + action);
        // Any other action matches no case and does nothing.
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED: {
                // EXTRA_REPLACING true means an installed app was updated, so it is already
                // recorded and only the cleanup prompt is offered.
                if (intent.getExtras().getBoolean(Intent.EXTRA_REPLACING)) {
                    showApkCleanPrompt(context, getPackageNameFromIntent(intent));
                } else {
                    handleInstall(context, intent);
                }
                break;
            }

            case Intent.ACTION_PACKAGE_REMOVED: {
                if (!intent.getExtras().getBoolean(Intent.EXTRA_REPLACING)) {
                    handleUninstall(context, intent);
                }
                break;
            }
        }
    }

    private void showApkCleanPrompt(Context context, String packageName) {
        // The user setting is on by default, so the prompt appears until it is turned off.
        if (!GlobalPreferences.INSTANCE.getBoolean("pref_key_apk_clean_prompt", true)) {
            return;
        }

        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        try {
            // Throws NameNotFoundException when the package is not installed, which ends the
            // method quietly with no prompt.
            info = pm.getApplicationInfo(packageName, 0);

            // The whole external storage tree is walked depth-first on this thread, and the walk
            // stops at the first match.
            String appPath = findApkFile(Environment.getExternalStorageDirectory().toString(), packageName, pm);
            if (appPath != null) {
                String appTitle = info.loadLabel(pm).toString();
                // Size in bytes, shown by the dialog together with the title, path and package.
                long apkSize = new File(appPath).length();
                Intent intent = new Intent(context, ApkCleanAfterInstallActivityDialog.class);
                intent.putExtra("app_title_extra", appTitle);
                intent.putExtra("apk_size_extra", apkSize);
                intent.putExtra("apk_path_extra", appPath);
                intent.putExtra("app_package_name_extra", packageName);
                // A receiver's context is not an Activity, so starting an activity from it needs a
                // new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
    }

    private void handleInstall(Context context, Intent intent) {
        // The steps run in order: prompt, database insert, muted-notification update, then the
        // provider update, which reuses the same AppInfo.
        showApkCleanPrompt(context, getPackageNameFromIntent(intent));
        AppInfo appInfo = AppInfoRepository.fromPackageName(getPackageNameFromIntent(intent), context.getPackageManager());
        AppDatabase.getInstance(context).insertAppInfo(appInfo);
        MutedNotificationManager.getInstance().onPackageAdded(getPackageNameFromIntent(intent));
        updateAppRecord(context, appInfo);
    }

    /**
     * The package name is read once here and used for all three removals.
     */
    private void handleUninstall(Context context, Intent intent) {
        String packageName = getPackageNameFromIntent(intent);
        AppDatabase.getInstance(context).deletePackage(packageName);
        MutedNotificationManager.getInstance().onPackageRemoved(packageName);
        removeAppRecords(context, packageName);
    }

    private void removeAppRecords(Context context, String packageName) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        List<String> uninstallList = new ArrayList<>();
        uninstallList.add(packageName);
        // The selection quotes each name into an IN list; with the single entry here,
        // "com.example.app" gives app_package_name in ('com.example.app').
        operations.add(ContentProviderOperation
                .newDelete(GameBoosterTable.CONTENT_URI)
                .withSelection("app_package_name in ('" + TextUtils.join("','", uninstallList) + "')", null)
                .build());

        if (operations.size() > 0) {
            try {
                // Any failure in the batch is printed and swallowed, so the receiver still returns
                // normally.
                resolver.applyBatch("com.talpa.palmclean.data.provider", operations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateAppRecord(Context context, AppInfo appInfo) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The package name is bound through the ? argument rather than written into the selection.
        String selection = "app_package_name = ?";
        // The provider's game_booster update upserts by package name, so it adds a missing row.
        operations.add(ContentProviderOperation
                .newUpdate(GameBoosterTable.CONTENT_URI)
                .withValues(GameBoosterTable.buildValues(appInfo.getAppName(), appInfo.getPackageName()))
                .withSelection(selection, new String[]{appInfo.getPackageName()})
                .build());
        if (operations.size() > 0) {
            try {
                // Failures are printed and swallowed, as in removeAppRecords.
                resolver.applyBatch("com.talpa.palmclean.data.provider", operations);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getPackageNameFromIntent(Intent intent) {
        // Package broadcasts carry a data URI such as package:com.example.app, whose
        // scheme-specific part is the bare name com.example.app.
        return intent.getData().getSchemeSpecificPart();
    }

    // Recursively searches below path for an APK file of the given package.
    private static String findApkFile(String path, String packageName, PackageManager pm) {
        AppLog.log("AppInstallUninstallReceiver", "searchRoot = " + path);
        AppLog.log("AppInstallUninstallReceiver", "packageName = " + packageName + " , pm = " + pm);

        File searchRoot = new File(path);
        // A missing root means there is nothing to search, so the result is null.
        if (!searchRoot.exists()) {
            return null;
        }

        // listFiles returns null for a directory that cannot be read, and the null check then
        // skips it.
        File[] files = searchRoot.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The first match in a subdirectory ends the search, so which copy is found
                    // depends on the listing order.
                    String apkPath = findApkFile(file.toString(), packageName, pm);
                    if (apkPath != null) {
                        return apkPath;
                    }
                } else {
                    // The whole path is tested, so any file whose path contains base.apk is
                    // skipped, for example .../base.apk.
                    if (file.toString().endsWith(".apk") && !file.toString().contains("base.apk")) {
                        if (isApkForPackage(file.toString(), packageName, pm)) {
                            return file.toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean isApkForPackage(String apkPath, String packageName, PackageManager pm) {
        // Each candidate is parsed by the PackageManager; files it cannot parse give null and
        // never match.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        AppLog.log("AppInstallUninstallReceiver", "apkPath = " + apkPath + " , packageName = " + packageName + " , packageInfo = " + (info == null ? "" : info.packageName));
        return info != null && info.packageName.equals(packageName);
    }
}
