/*
 * PlainActivity with the about title. onCreate fills plain_text with the app name and a version
 * line, and start opens the screen from any Context.
 */
package apps.arcapps.cleaner.feature.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;
import apps.arcapps.cleaner.ui.view.VersionTextView;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends PlainActivity {

    public AboutActivity() {
        super(R.mipmap.ic_launcher, R.string.drawer_about);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        // Starting an activity from a non-Activity context, such as an application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // plain_text is looked up only after super.onCreate; the cast below needs that view to be
        // a TextView.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.plain_text)).setText(getString(R.string.app_name) + "\n"
                + getString(R.string.version_line, VersionTextView.versionName(this)));
    }
}
