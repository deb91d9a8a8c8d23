/*
 * Callback for an ad load: success with either a native ad or a built view, plus reports of
 * clicks.
 */
package apps.arcapps.cleaner.ad;

import android.view.View;

/**
 * Hears the result of an ad load (a native ad or a ready view) and clicks on the shown ad.
 */
public interface AdListener {
    void onAdLoaded(boolean success, NativeAd nativeAd, View adView);

    void onAdClicked();
}
