/*
 * Listens to the top activity's drawer and acts only when it opens. On the first open while the
 * new-feature flag is set, it clears that flag in the activity and stores 0 in global preferences,
 * so later launches start with the flag off. It then sets the plain navigation icon again and
 * redraws the toolbar.
 */
package apps.arcapps.cleaner.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final TopActivity activity;

    DrawerStateListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Not use.
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Only the first open does anything: the flag is false afterwards, so later opens skip
        // this block.
        if (this.activity.newFeatureShown) {
            GlobalPreferences.INSTANCE.putInt("navigation_drawer_new_feature", 0);
            this.activity.newFeatureShown = false;
            this.activity.toolbar.setNavigationIcon(
                    ContextCompat.getDrawable(this.activity, R.mipmap.ic_navigation_drawer));
            this.activity.toolbar.invalidate();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Not use.
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Not use.
    }
}
