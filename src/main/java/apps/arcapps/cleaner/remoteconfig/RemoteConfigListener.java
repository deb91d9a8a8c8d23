/*
 * Completes a Remote Config fetch: on success it activates the fetched values so the helper's
 * getters return them, then logs one ad flag; on failure it only logs, and the values already
 * active stay in use.
 */
package apps.arcapps.cleaner.remoteconfig;

import apps.arcapps.cleaner.ad.AdConfig;
import apps.arcapps.cleaner.util.AppLog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigListener implements OnCompleteListener<Void> {
    final RemoteConfigHelper helper;

    RemoteConfigListener(RemoteConfigHelper remoteConfigHelper) {
        this.helper = remoteConfigHelper;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.helper.remoteConfig.activateFetched();
            AppLog.debug("featch", "Firebase RemoteConfigHelper success " + this.helper.getBoolean(AdConfig.AdType.CHARGE_BANNER.toString()));
            return;
        }
        AppLog.debug("featch", "Firebase RemoteConfigHelper fail===" + task.getException());
    }
}
