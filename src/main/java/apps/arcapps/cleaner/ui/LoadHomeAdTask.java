/*
 * Runs off the main thread, started from TopActivity.onResume. It logs whether the home dialog ad
 * is enabled, as the text true or false, and only when it is enabled starts loading it with a
 * HomeAdListener that keeps this task in order to reach the activity.
 */
package apps.arcapps.cleaner.ui;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.ad.AdConfig;
import apps.arcapps.cleaner.ad.AdController;
import apps.arcapps.cleaner.analytics.Analytics;

class LoadHomeAdTask implements Runnable {
    final TopActivity activity;

    LoadHomeAdTask(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean adEnabled = AdConfig.getInstance().isEnabled(AdConfig.AdType.HOME_DIALOG);
        Analytics.logEvent(App.getInstance(), "n_home_ad_status", "" + adEnabled);
        if (adEnabled) {
            AdController.getInstance().loadAd(AdConfig.AdType.HOME_DIALOG, new HomeAdListener(this));
        }
    }
}
