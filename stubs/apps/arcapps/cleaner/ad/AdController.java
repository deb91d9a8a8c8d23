// Stand-in for the ad network SDK's native/view ad controller: answers every load at once with a local placeholder and reaches no network.
package apps.arcapps.cleaner.ad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumMap;
import java.util.Map;

import apps.arcapps.cleaner.App;

/**
 * Loads ads by type. HOME_DIALOG answers with a plain placeholder view, CHARGE_BANNER with a
 * NativeAd; answers arrive on the main thread, as the SDK's do.
 */
public class AdController {
    private static final AdController INSTANCE = new AdController();

    private final Map<AdConfig.AdType, AdListener> listeners = new EnumMap<>(AdConfig.AdType.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdController getInstance() {
        return INSTANCE;
    }

    public synchronized void loadAd(final AdConfig.AdType type, final AdListener listener) {
        listeners.put(type, listener);
        mainHandler.post(() -> {
            if (type == AdConfig.AdType.HOME_DIALOG) {
                View view = new View(App.getInstance());
                view.setBackgroundColor(Color.LTGRAY);
                view.setMinimumHeight(300);
                view.setOnClickListener(v -> clicked(type));
                listener.onAdLoaded(true, null, view);
            } else {
                listener.onAdLoaded(true, new NativeAd(), null);
            }
        });
    }

    /**
     * Reports the view as shown; a click on it reaches the listener of the type.
     */
    public void show(final AdConfig.AdType type, View view) {
        view.setOnClickListener(v -> clicked(type));
    }

    public synchronized void destroyAd(AdConfig.AdType type) {
        listeners.remove(type);
    }

    private void clicked(AdConfig.AdType type) {
        AdListener listener;
        synchronized (this) {
            listener = listeners.get(type);
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
