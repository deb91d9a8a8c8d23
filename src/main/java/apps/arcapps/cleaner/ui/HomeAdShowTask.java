/*
 * Puts a loaded home ad view into the top activity's ad overlay on the main thread, inflating the
 * overlay first, and records when the ad was shown.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.analytics.Analytics;

class HomeAdShowTask implements Runnable {
    final HomeAdListener listener;
    /** Ad view to put into the overlay. */
    private final View adView;

    HomeAdShowTask(HomeAdListener listener, View adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void run() {
        listener.task.activity.inflateAdView();
        if (listener.task.activity.adOverlay != null) {
            // If a step before adShown is set fails, the remaining steps are skipped silently and
            // adShown stays false, so the next onResume loads another ad.
            try {
                // Clearing the container first keeps a single ad view in it.
                listener.task.activity.adContainer.removeAllViews();
                listener.task.activity.adContainer.addView(adView);
                listener.task.activity.findViewById(R.id.home_ad_close).setVisibility(View.GONE);
                listener.task.activity.adOverlay.setVisibility(View.VISIBLE);
                listener.task.activity.adContainer.setVisibility(View.VISIBLE);
                listener.task.activity.adLoadingView.setVisibility(View.INVISIBLE);
                listener.task.activity.adShown = true;
                // This timestamp drives the six-minute expiry check in TopActivity.onResume.
                listener.task.activity.adShownTime = System.currentTimeMillis();
                Analytics.logEvent(App.getInstance(), "n_home_ad_show", "homedia_show");
            } catch (Throwable ignored) {
            }
        }
    }
}
