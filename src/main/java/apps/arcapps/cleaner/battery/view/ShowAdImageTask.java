/*
 * Runnable that shows a loaded ad bitmap in a ChargeAd's image view, makes the ad container
 * visible, passes the container to AdController for the ad's type, and logs a show event. It
 * changes views, so it has to run on the main thread.
 */
package apps.arcapps.cleaner.battery.view;

import android.graphics.Bitmap;
import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.ad.AdController;
import apps.arcapps.cleaner.analytics.Analytics;

class ShowAdImageTask implements Runnable {

    private final ChargeAd chargeAd;
    private final Bitmap bitmap;

    ShowAdImageTask(ChargeAd chargeAd, Bitmap bitmap) {
        this.chargeAd = chargeAd;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Only the image view is checked, so the container must be non-null whenever the image
        // view is.
        if (chargeAd.mAdImage != null) {
            chargeAd.mNativeAdContainer.setVisibility(View.VISIBLE);
            // Drops any click listener set earlier on the container before the ad is registered.
            chargeAd.mNativeAdContainer.setOnClickListener(null);
            chargeAd.mAdImage.setImageBitmap(bitmap);

            // Registration happens after the bitmap is in place.
            AdController.getInstance().show(chargeAd.mAdType, chargeAd.mNativeAdContainer);
            Analytics.logEvent(App.getInstance(), "n_charge_ad_show", "screen_adshow");
        }
    }

}
