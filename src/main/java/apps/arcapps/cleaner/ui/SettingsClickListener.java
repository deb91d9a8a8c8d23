/*
 * Handles the drawer's settings item: opens the settings screen, then closes the top activity's
 * drawer after a short delay.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import apps.arcapps.cleaner.feature.settings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {
    final TopActivity activity;

    SettingsClickListener(TopActivity topActivity) {
        this.activity = topActivity;
    }

    @Override
    public void onClick(View v) {
        SettingsActivity.startSettings(activity);
        activity.closeDrawerDelayed();
    }
}
