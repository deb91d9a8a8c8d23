/*
 * Gives the app's screens a shared toolbar helper and a way to apply the stored language to their
 * resources.
 */
package apps.arcapps.cleaner.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.localization.LocaleManager;

/**
 * Base of the app's screens: puts an icon and a title on the layout's toolbar and keeps the
 * screen in the stored language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected void setToolbarTitle(int icon, String title) {
        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar still get the activity title set above.
        if (toolbar != null) {
            toolbar.setLogo(icon);
            toolbar.setTitle(title);
        }
    }

    /**
     * Applies the stored language again, so a screen shown after a language change follows it.
     */
    protected void refreshState() {
        // Strings loaded after this call come in the new language; text already on screen stays
        // until it is set again.
        LocaleManager.setLocale(getResources(), LocaleManager.getLanguage().getCode());
    }
}
