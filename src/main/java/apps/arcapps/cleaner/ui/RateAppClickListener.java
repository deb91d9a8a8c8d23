/*
 * Handles the drawer's rate item by opening the store page for this app's own package name; unlike
 * the other drawer items, it leaves the drawer open.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.data.repo.AppInfoRepository;

class RateAppClickListener implements View.OnClickListener {
    final TopActivity activity;

    RateAppClickListener(TopActivity topActivity) {
        this.activity = topActivity;
    }

    @Override
    public void onClick(View v) {
        AppInfoRepository.openStorePage(App.getInstance(), activity.getPackageName());
    }
}
