/*
 * Receives the home dialog ad load result for a LoadHomeAdTask and routes it to that task's top
 * activity; on a click it hides the ad overlay, if one exists, and logs an event.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.ad.AdListener;
import apps.arcapps.cleaner.ad.NativeAd;
import apps.arcapps.cleaner.analytics.Analytics;

class HomeAdListener implements AdListener {
    final LoadHomeAdTask task;

    HomeAdListener(LoadHomeAdTask task) {
        this.task = task;
    }

    @Override
    public void onAdLoaded(boolean success, NativeAd nativeAd, View adView) {
        // A failed load, or a success that carries neither a native ad nor a view, shows nothing.
        if (!success || nativeAd == null && adView == null) {
            return;
        }
        if (nativeAd != null) {
            TopActivity.HomeAdHolder result = new TopActivity.HomeAdHolder();
            this.task.activity.showAdResult(result);
        } else if (adView != null) {
            // View ads are handed to the main thread through HomeAdShowTask, because placing them
            // touches views.
            AppExecutors.runOnMainThread(new HomeAdShowTask(this, adView));
        }
    }

    @Override
    public void onAdClicked() {
        if (task.activity.adOverlay != null) {
            task.activity.adOverlay.setVisibility(View.GONE);
        }
        Analytics.logEvent(App.getInstance(), "n_home_ad_cli", "homedia_cli");
    }
}
