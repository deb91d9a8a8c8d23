/*
 * Wraps one Firebase Remote Config instance behind a lazily created singleton. getInstance enables
 * developer mode and loads defaults from an XML resource, so getBoolean and getString return those
 * defaults until fetched values are activated. fetchConfig requests fresh values and hands the
 * result to RemoteConfigListener, which activates them.
 */
package apps.arcapps.cleaner.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.util.AppLog;

public class RemoteConfigHelper {
    private static RemoteConfigHelper instance = null;
    FirebaseRemoteConfig remoteConfig= null;

    private RemoteConfigHelper (){

    }

    public static RemoteConfigHelper getInstance(){
        if (instance == null){
            instance = new RemoteConfigHelper();
            instance.initRemoteConfig();
        }
        return instance;
    }

    /**
     * Exceptions are logged and can leave remoteConfig null, which fetchConfig checks before
     * running this setup again.
     */
    private void initRemoteConfig(){
        try{
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
            configSettings.setDeveloperModeEnabled(true);
            remoteConfig.setConfigSettings(configSettings.build());
            remoteConfig.setDefaults(R.xml.remote_config_defaults);
        }catch (Exception e){
            AppLog.error("RemoteConfigHelper", e.getMessage());
        }
    }

    public Boolean getBoolean(String id){
        return remoteConfig.getBoolean(id);
    }

    public void fetchConfig(){
        // The lock covers only the null check and the setup; the fetch itself runs outside it.
        synchronized (this){
            if (remoteConfig == null){
                initRemoteConfig();
            }
        }
        // a cache expiration of 0 always fetches from the server
        remoteConfig.fetch(0L)
                .addOnCompleteListener(new RemoteConfigListener(this));
    }
    public String getString(String id){
        return remoteConfig.getString(id);
    }

}
