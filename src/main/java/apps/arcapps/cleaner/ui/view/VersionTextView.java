/*
 * Fills a text view with the version line built from the version name the package manager reports
 * for this app.
 */
package apps.arcapps.cleaner.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import apps.arcapps.cleaner.R;

/**
 * Shows the app's version name, as the package manager gives it.
 */
public class VersionTextView extends AppCompatTextView {
    public VersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(context.getString(R.string.version_line, versionName(context)));
    }

    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, the version slot of the line is left empty.
            return "";
        }
    }
}
