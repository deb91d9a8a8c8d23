/*
 * Receives the ad callbacks for one ChargeAd and routes the result. A loaded native ad is handed
 * straight to ChargeAd.loadIconAndBanner on the calling thread, while a ready-made ad view is
 * wrapped in an AdViewTask and posted to the main thread. A click logs an analytics event and,
 * when the container exists, switches back to the default ad and requests a new one.
 */
package apps.arcapps.cleaner.battery.view;

import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.ad.AdListener;
import apps.arcapps.cleaner.ad.NativeAd;
import apps.arcapps.cleaner.analytics.Analytics;
import apps.arcapps.cleaner.util.AppLog;

class ChargeAdListener implements AdListener {

    final ChargeAd chargeAd;

    ChargeAdListener(ChargeAd chargeAd) {
        this.chargeAd = chargeAd;
    }

    @Override
    public void onAdLoaded(boolean success, NativeAd nativeAd, View adView) {

        // A failed load, or a successful one that brings neither a native ad nor a view, is only
        // logged, and the ad area stays as it is.
        if (!success || (nativeAd == null && adView == null)) {
            AppLog.log("ChargeAd","ad laod fial");
            return;
        }

        // If both are supplied, the native ad is used and adView is ignored.
        if (nativeAd != null) {
            chargeAd.loadIconAndBanner(nativeAd);
        } else if (adView != null ) {
            AppExecutors.runOnMainThread(new AdViewTask(this, adView));
        }
    }

    @Override
    public void onAdClicked() {
        Analytics.logEvent(App.getInstance(), "n_charge_ad_cli", "screen_cli");
        // Without a container there is nothing to reset, so no new ad is requested either.
        if (chargeAd.mNativeAdContainer != null) {
            chargeAd.displayDefaultAd(false);
            chargeAd.loadAd();
        }
    }
}
