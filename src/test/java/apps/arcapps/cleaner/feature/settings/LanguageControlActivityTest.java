/*
 * Robolectric tests cover the language picker. Its list has one row per SupportedLanguage, and
 * tapping a row stores the choice in GlobalPreferences, applies the locale, restarts the widget
 * service when the widget is on, and closes the screen. They also check that the stored language,
 * or a Spanish device locale when nothing is stored, is what the app and the next home screen use.
 */
package apps.arcapps.cleaner.feature.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.localization.LocaleManager;
import apps.arcapps.cleaner.localization.SupportedLanguage;
import apps.arcapps.cleaner.service.NotificationWidgetService;
import apps.arcapps.cleaner.ui.HomeLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageControlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LanguageControlActivity activity;

    private RecyclerView openList() {
        activity = Robolectric.setupActivity(LanguageControlActivity.class);
        shadowOf(getMainLooper()).idle();
        // Drops services started while the screen opened, so only a restart caused by a tap is
        // seen.
        shadowOf(app).clearStartedServices();
        return activity.findViewById(R.id.recycler_view);
    }

    private void tap(RecyclerView list, SupportedLanguage language) {
        // Row position equals the enum ordinal, as the row count and the English-first check in
        // the first test show.
        list.getChildAt(language.ordinal()).findViewById(R.id.item_view).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String locale(Resources resources) {
        // Language code of the primary locale.
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void tappingRowStoresAndAppliesLanguageRestartsWidgetAndFinishes() throws Exception {
        RecyclerView list = openList();
        assertEquals(SupportedLanguage.values().length, list.getChildCount());
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.tv_language_name)).getText());
        // With nothing stored, English is the checked row.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selection)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_selection)).isChecked());

        tap(list, SupportedLanguage.SPANISH);
        assertEquals("SPANISH", GlobalPreferences.INSTANCE.getString("pref_key_supported_language", null));
        // The activity's own resources switch to es right away.
        assertEquals("es", locale(activity.getResources()));
        assertEquals(NotificationWidgetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The home screen opened next shows its drawer entry in Spanish.
        assertEquals("Ajustes", drawerSettings());

        // A fresh app start applies the stored language.
        LocaleManager.setLocale(app.getResources(), "en");
        app.onCreate();
        assertEquals(SupportedLanguage.SPANISH, LocaleManager.getLanguage());
        assertEquals("es", locale(app.getResources()));
    }

    @Test
    @Config(qualifiers = "es-rES")
    public void spanishDeviceStartsInSpanishWithCelsius() throws Exception {
        assertEquals(SupportedLanguage.SPANISH, LocaleManager.getLanguage());
        // On a Spanish device with no stored choice, the language follows the device and the
        // temperature unit is stored as celsius.
        assertEquals("celsius", GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null));
        assertEquals("Ajustes", drawerSettings());
    }

    /** The home screen opened next: its drawer's Settings entry. */
    private static String drawerSettings() throws Exception {
        // Builds the home activity and reads its settings entry, whose text shows the language it
        // loaded.
        return ((TextView) HomeLauncher.launch().get().findViewById(R.id.nd_settings)).getText().toString();
    }

    @Test
    public void widgetOffIsNotRestarted() {
        GlobalPreferences.INSTANCE.putBoolean("pref_key_toggle_widget", false);
        // With the widget switched off, changing the language starts no service.
        tap(openList(), SupportedLanguage.SPANISH);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
