/*
 * Manages the charge screen's ad slot. loadAd asks AdController for a CHARGE_BANNER, passing a
 * ChargeAdListener bound to this slot, and only when remote config allows it. The container is
 * then filled by AdViewTask, by ShowAdImageTask through loadIconAndBanner, or by displayDefaultAd.
 * Across loads the container's image child is kept, and every other child is treated as an ad
 * view.
 */
package apps.arcapps.cleaner.battery.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ad.AdConfig;
import apps.arcapps.cleaner.ad.AdController;
import apps.arcapps.cleaner.ad.NativeAd;

/**
 * The charge screen's banner ad slot. It adds its own layout to a parent; the slot stays hidden
 * until an ad or the default ad is shown.
 */
public class ChargeAd {
    final AdConfig.AdType mAdType = AdConfig.AdType.CHARGE_BANNER;
    ViewGroup mNativeAdContainer;
    ImageView mAdImage;

    public ChargeAd(ViewGroup parent) {
        // Inflated with attachToRoot false and then added explicitly, so mNativeAdContainer holds
        // the layout's own root rather than the parent.
        mNativeAdContainer = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charge_ad, parent, false);
        parent.addView(mNativeAdContainer);
        mAdImage = mNativeAdContainer.findViewById(R.id.charge_ad_image);
    }

    /**
     * Loads a banner when remote config enables CHARGE_BANNER.
     */
    public void loadAd() {
        if (AdConfig.getInstance().isEnabled(mAdType)) {
            AdController.getInstance().loadAd(mAdType, new ChargeAdListener(this));
        }
    }

    void loadIconAndBanner(NativeAd nativeAd) {
        // Both tasks go through the same main-thread handler, so the clear always runs before the
        // banner image task.
        AppExecutors.runOnMainThread(this::clearAdViews);
        AppExecutors.runOnMainThread(new ShowAdImageTask(this, nativeAd.getBanner()));
    }

    /**
     * Puts the house image in the slot and shows it; when clickable, a click loads a new ad.
     */
    void displayDefaultAd(boolean clickable) {
        clearAdViews();
        mAdImage.setImageResource(R.drawable.charge_ad_default);
        mNativeAdContainer.setVisibility(View.VISIBLE);
        // A null listener removes any earlier click handler, so a non-clickable default slot no
        // longer reloads on tap.
        mNativeAdContainer.setOnClickListener(clickable ? v -> loadAd() : null);
    }

    /**
     * Removes ad views that AdViewTask added, keeping the image.
     */
    void clearAdViews() {
        // Walks backwards so each removal does not shift the indexes still to be visited. For
        // example, with children [image, adA, adB], index 2 and then index 1 are removed and index
        // 0 is kept.
        for (int i = mNativeAdContainer.getChildCount() - 1; i >= 0; i--) {
            if (mNativeAdContainer.getChildAt(i) != mAdImage) {
                mNativeAdContainer.removeViewAt(i);
            }
        }
    }
}
