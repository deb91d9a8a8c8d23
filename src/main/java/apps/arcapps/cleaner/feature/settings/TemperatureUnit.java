/*
 * Lists the two temperature units the settings offer, each tied to the string stored as its
 * setting value.
 */
package apps.arcapps.cleaner.feature.settings;

/**
 * The temperature units the settings offer, with the value stored under pref_key_temperature_unit.
 */
enum TemperatureUnit {
    CELSIUS("celsius"),
    FAHRENHEIT("fahrenheit");

    private final String value;

    TemperatureUnit(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
