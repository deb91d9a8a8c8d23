/*
 * On process start, sets the static instance, applies the saved language to the resources and sets
 * the temperature unit. It then initializes Firebase, fetches remote config and starts the daemon
 * service.
 */
package apps.arcapps.cleaner;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import apps.arcapps.cleaner.component.DaemonService;
import apps.arcapps.cleaner.feature.settings.SettingsFragment;
import apps.arcapps.cleaner.localization.LocaleManager;
import apps.arcapps.cleaner.remoteconfig.RemoteConfigHelper;

/**
 * Application: applies the stored language and temperature unit, fetches remote config and starts
 * the daemon.
 */
public class App extends Application {
    /**
     * Set in onCreate and null before it. Anything that calls getInstance, such as
     * GlobalPreferences, must run after the application object exists.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleManager.setLocale(getResources(), LocaleManager.getLanguage().getCode());
        SettingsFragment.initTemperatureUnit();
        FirebaseApp.initializeApp(this);
        RemoteConfigHelper.getInstance().fetchConfig();
        DaemonService.startDaemon(this);
    }
}
