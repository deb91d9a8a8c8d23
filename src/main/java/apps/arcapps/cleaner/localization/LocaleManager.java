/*
 * Resolves which supported language the app should use from the stored preference and the device
 * locale, and pushes a language code into a Resources configuration.
 */
package apps.arcapps.cleaner.localization;

import android.content.res.Configuration;
import android.content.res.Resources;

import apps.arcapps.cleaner.data.preferences.GlobalPreferences;

import java.util.Locale;

/**
 * Reads the chosen language from the preferences and applies a language to resources.
 */
public final class LocaleManager {
    private static final String KEY_LANGUAGE = "pref_key_supported_language";

    private LocaleManager() {
    }

    /**
     * The stored enum name; with nothing (or an unknown name) stored, the language of the device,
     * or ENGLISH when the app does not offer it.
     */
    public static SupportedLanguage getLanguage() {
        String name = GlobalPreferences.INSTANCE.getString(KEY_LANGUAGE, null);
        SupportedLanguage deviceLanguage = SupportedLanguage.ENGLISH;
        // One pass serves both lookups: a stored name returns at once, while a code matching the
        // device only becomes the fallback. With SPANISH stored on an English device, ENGLISH is
        // remembered first, then SPANISH returns.
        for (SupportedLanguage language : SupportedLanguage.values()) {
            if (language.name().equals(name)) {
                return language;
            }
            if (language.getCode().equals(Locale.getDefault().getLanguage())) {
                deviceLanguage = language;
            }
        }
        return deviceLanguage;
    }

    public static void setLocale(Resources resources, String code) {
        // The current configuration is copied and then changed, so its other settings stay as they
        // are.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(code));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
