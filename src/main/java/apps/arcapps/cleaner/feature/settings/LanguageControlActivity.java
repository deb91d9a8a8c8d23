/*
 * Lists every supported language in a vertical list and, when one is picked, saves it, applies it
 * to the app's resources and closes the screen. The adapter gets the current language along with
 * this activity as its selection listener, and reports the picked language back through
 * onLanguageSelected. If the notification widget is switched on, its service is started again
 * after the locale change. The toolbar title joins the settings and language labels with a single
 * space.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.localization.LocaleManager;
import apps.arcapps.cleaner.localization.SupportedLanguage;
import apps.arcapps.cleaner.service.NotificationWidgetService;
import apps.arcapps.cleaner.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

public class LanguageControlActivity extends BaseActivity implements LanguageAdapter.LanguageSelectionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_control);
        ButterKnife.bind(this);
        LanguageAdapter adapter = new LanguageAdapter(Arrays.asList(SupportedLanguage.values()),
                LocaleManager.getLanguage(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        setToolbarTitle(R.mipmap.ic_settings, getString(R.string.settings_) + " " + getString(R.string.language_control));
    }

    @Override
    public void onLanguageSelected(SupportedLanguage language) {
        // The enum constant's name is stored, not its language code, so reading the preference
        // back means matching it against enum names.
        GlobalPreferences.INSTANCE.setString("pref_key_supported_language", language.name());
        LocaleManager.setLocale(getResources(), language.getCode());
        Intent serviceIntent = NotificationWidgetService.createIntent(this);
        // The toggle defaults to true, so the service is restarted unless the widget was
        // explicitly turned off.
        if (GlobalPreferences.INSTANCE.getBoolean("pref_key_toggle_widget", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
        // The screen closes whether or not the service was started.
        finish();
    }
}
