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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageControlActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LanguageControlActivity activity;

    private RecyclerView openList() {
        activity = Robolectric.setupActivity(LanguageControlActivity.class);
        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        return activity.findViewById(R.id.recycler_view);
    }

    private void tap(RecyclerView list, SupportedLanguage language) {
        list.getChildAt(language.ordinal()).findViewById(R.id.item_view).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String locale(Resources resources) {
        return resources.getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void tappingRowStoresAndAppliesLanguageRestartsWidgetAndFinishes() {
        RecyclerView list = openList();
        assertEquals(SupportedLanguage.values().length, list.getChildCount());
        assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.tv_language_name)).getText());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selection)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_selection)).isChecked());

        tap(list, SupportedLanguage.FRENCH);
        assertEquals("FRENCH", GlobalPreferences.INSTANCE.getString("pref_key_supported_language", null));
        assertEquals("fr", locale(activity.getResources()));
        assertEquals(NotificationWidgetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh app start applies the stored language.
        LocaleManager.setLocale(app.getResources(), "en");
        app.onCreate();
        assertEquals(SupportedLanguage.FRENCH, LocaleManager.getLanguage());
        assertEquals("fr", locale(app.getResources()));
    }

    @Test
    public void widgetOffIsNotRestarted() {
        GlobalPreferences.INSTANCE.putBoolean("pref_key_toggle_widget", false);
        tap(openList(), SupportedLanguage.GERMAN);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
