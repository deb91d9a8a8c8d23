/*
 * Plain mutable holder for one game_booster row, with its fields set directly.
 */
package apps.arcapps.cleaner.feature.appmanager;

/**
 * A game_booster row: app name, package and the boost flag (1 on).
 */
public class AppManagerEntry {
    public String appName;
    public String packageName;
    public int gameBoostOn;
}
