/*
 * Built with the ChargeAdListener that received the view and posted to the main thread. It works
 * on the ChargeAd that listener points to, touching that slot's package-private container and ad
 * type.
 */
package apps.arcapps.cleaner.battery.view;

import android.view.View;
import android.view.ViewGroup;

import apps.arcapps.cleaner.ad.AdController;

/**
 * Runs on the main thread: puts a loaded ad view over the image in the charge ad slot, shows the
 * slot and reports the impression.
 */
class AdViewTask implements Runnable {
    private final ChargeAdListener listener;
    private final View adView;

    AdViewTask(ChargeAdListener listener, View adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void run() {
        ChargeAd chargeAd = listener.chargeAd;
        // Drops views left by an earlier load, so only the image and the new ad view remain in the
        // container.
        chargeAd.clearAdViews();
        // A view can have only one parent, and addView throws IllegalStateException for one still
        // attached elsewhere, so it is detached first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        chargeAd.mNativeAdContainer.addView(adView);
        chargeAd.mNativeAdContainer.setVisibility(View.VISIBLE);
        AdController.getInstance().show(chargeAd.mAdType, adView);
    }
}
