// Stand-in for the ad network SDK's native ad: carries a plain placeholder banner bitmap.
package apps.arcapps.cleaner.ad;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A loaded native ad; ChargeAd shows its banner.
 */
public class NativeAd {
    private final Bitmap banner;

    public NativeAd() {
        banner = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
        banner.eraseColor(Color.LTGRAY);
    }

    public Bitmap getBanner() {
        return banner;
    }
}
