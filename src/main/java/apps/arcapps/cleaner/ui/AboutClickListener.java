/*
 * Handles the drawer's About item: a click opens the about screen, then asks the top activity to
 * close its drawer after a short delay.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import apps.arcapps.cleaner.feature.more.AboutActivity;

class AboutClickListener implements View.OnClickListener {
    final TopActivity activity;

    AboutClickListener(TopActivity topActivity) {
        this.activity = topActivity;
    }

    @Override
    public void onClick(View v) {
        AboutActivity.start(activity);
        activity.closeDrawerDelayed();
    }
}
