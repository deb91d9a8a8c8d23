package apps.arcapps.cleaner.feature.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.localization.LocaleManager;
import apps.arcapps.cleaner.localization.SupportedLanguage;
import apps.arcapps.cleaner.service.NotificationWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageControlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LanguageControlActivity tapRow(RecyclerView list, SupportedLanguage language) {
        shadowOf(app).clearStartedServices();
        list.getChildAt(language.ordinal()).findViewById(R.id.item_view).performClick();
        shadowOf(getMainLooper()).idle();
        return (LanguageControlActivity) list.getContext();
    }

    private RecyclerView openList() {
        LanguageControlActivity activity = Robolectric.setupActivity(LanguageControlActivity.class);
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_view);
    }

    private static String locale(android.content.res.Resources resources) {
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void tappingRowStoresAndAppliesLanguageRestartsWidgetAndFinishes() {
        RecyclerView list = openList();
        assertEquals(SupportedLanguage.values().length, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_language_name);
        assertEquals("English", name.getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selection)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_selection)).isChecked());

        LanguageControlActivity activity = tapRow(list, SupportedLanguage.FRENCH);
        assertEquals("FRENCH", GlobalPreferences.INSTANCE.getString("pref_key_supported_language", null));
        assertEquals("fr", locale(activity.getResources()));
        assertEquals(NotificationWidgetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh start of the app reads the stored language and applies it.
        LocaleManager.setLocale(app.getResources(), "en");
        app.onCreate();
        assertEquals(SupportedLanguage.FRENCH, LocaleManager.getLanguage());
        assertEquals("fr", locale(App.getInstance().getResources()));
    }

    @Test
    public void widgetOffIsNotRestarted() {
        GlobalPreferences.INSTANCE.putBoolean("pref_key_toggle_widget", false);
        LanguageControlActivity activity = tapRow(openList(), SupportedLanguage.GERMAN);
        assertEquals("de", locale(activity.getResources()));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownStoredLanguageFallsBackToEnglish() {
        GlobalPreferences.INSTANCE.setString("pref_key_supported_language", "KLINGON");
        assertEquals(SupportedLanguage.ENGLISH, LocaleManager.getLanguage());
    }
}
