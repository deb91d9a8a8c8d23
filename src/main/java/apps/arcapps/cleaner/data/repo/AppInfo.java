/*
 * Immutable record of one app as read from the PackageManager or the provider. AppInfoRepository
 * gives uid -1 to a package that is not installed.
 */
package apps.arcapps.cleaner.data.repo;

/**
 * An installed app: package, label and uid.
 */
public class AppInfo {
    private final String packageName;
    private final String appName;
    private final int uid;

    public AppInfo(String packageName, String appName, int uid) {
        this.packageName = packageName;
        this.appName = appName;
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public int getUid() {
        return uid;
    }
}
