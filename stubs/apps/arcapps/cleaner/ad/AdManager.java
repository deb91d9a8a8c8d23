// Stand-in for the ad network SDK's interstitial manager: holds at most one ready placeholder interstitial, no network.
package apps.arcapps.cleaner.ad;

import android.content.Context;
import android.util.Log;

/**
 * Interstitial ads: preload() readies one, showAd shows and consumes it.
 */
public class AdManager {
    private static AdManager instance;
    private boolean ready;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void preload() {
        ready = true;
    }

    /**
     * Shows the ready interstitial and returns true, or returns false when none is ready.
     */
    public synchronized boolean showAd(boolean immediately) {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("AdManager", "interstitial shown");
        return true;
    }
}
