/*
 * Turns an APK file into an AppItem: getPackageArchiveInfo parses the archive, the size and time
 * come from the file's length and last-modified time, and the row's detail line shows the
 * formatted size.
 */
package apps.arcapps.cleaner.feature.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import java.io.File;

/**
 * An APK file on storage: its path, its app's label (the file name when it does not parse) and
 * its size.
 */
public class ApkItem extends AppItem {
    public final String path;

    private ApkItem(String packageName, String label, File file) {
        super(packageName, label, file.length(), file.lastModified());
        path = file.getPath();
    }

    public static ApkItem of(File file, PackageManager pm) {
        // Returns null when the file cannot be parsed as a package.
        PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
        if (info == null || info.applicationInfo == null) {
            // Uses the file name as the label; the package name is null when nothing parsed.
            return new ApkItem(info == null ? null : info.packageName, file.getName(), file);
        }
        // Pointing both source paths at the archive lets loadLabel read the label from the file's
        // own resources.
        info.applicationInfo.sourceDir = file.getPath();
        info.applicationInfo.publicSourceDir = file.getPath();
        return new ApkItem(info.packageName, info.applicationInfo.loadLabel(pm).toString(), file);
    }

    @Override
    public CharSequence getDetail(Context context) {
        // Shows the file size in place of the package name that the base class returns.
        return Formatter.formatFileSize(context, size);
    }
}
