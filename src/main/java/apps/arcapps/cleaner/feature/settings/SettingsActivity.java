/*
 * Hosts the settings screen: it gives the toolbar a gradient background and translucent status
 * bar, sets the title, then places a new settings fragment in the content container. The
 * open_widget extra, false when missing, is passed to the fragment through its arguments. That is
 * the route by which a caller asks the fragment to switch the widget on.
 */
package apps.arcapps.cleaner.feature.settings;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;
import apps.arcapps.cleaner.utils.AppUtils;

import butterknife.ButterKnife;

public class SettingsActivity extends BaseActivity {

    private boolean openWidget;

    /**
     * Starts the screen with no extras, so open_widget reads as false.
     */
    public static void startSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gradient));
        AppUtils.setTranslucentStatusBar(this, getWindow(), toolbar);

        // Prefix and name are joined as they are; the prefix ends with the space between them.
        String title = getString(R.string.settings_title_prefix) + getString(R.string.settings);
        setToolbarTitle(R.mipmap.ic_settings, title);

        openWidget = getIntent().getBooleanExtra("open_widget", false);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        PreferenceFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("open_widget", openWidget);
        fragment.setArguments(args);
        // Using replace rather than add keeps a single fragment in the container when the activity
        // is created again.
        transaction.replace(R.id.content, fragment).commit();
    }
}
