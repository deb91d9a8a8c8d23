/*
 * Enumerates the languages offered; the constant name is what gets stored as the choice, the code
 * selects the locale and the display name labels it.
 */
package apps.arcapps.cleaner.localization;

/**
 * The languages whose strings the app ships, each with its locale code and its name in that language.
 */
public enum SupportedLanguage {
    ENGLISH("en", "English"),
    SPANISH("es", "Español");

    private final String code;
    private final String displayName;

    SupportedLanguage(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }
}
