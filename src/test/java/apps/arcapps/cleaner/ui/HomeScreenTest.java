/*
 * Covers the home screen after HomeLauncher.launch: the storage line, the drawer and its entries,
 * the ad overlay hiding and reloading, and the back-press sequence with the interstitial. Ads come
 * from the AdController and AdManager under stubs, which answer loads at once, so the overlay is
 * filled by the time launch has settled.
 */
package apps.arcapps.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apps.arcapps.cleaner.App;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ad.AdManager;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;
import apps.arcapps.cleaner.feature.more.AboutActivity;
import apps.arcapps.cleaner.feature.mutenotification.AppNotificationActivity;
import apps.arcapps.cleaner.feature.settings.SettingsActivity;

/**
 * The home screen's summary, drawer, ad overlay and back press.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final GlobalPreferences PREFS = GlobalPreferences.INSTANCE;

    @Test
    public void storageLineShowsUsedOfTotal() throws Exception {
        // 1_000_000 blocks with 250_000 free: used is total minus free, 750_000 blocks, three
        // quarters of the total, shown as 3.0 GB of 4.0 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 250_000, 250_000);
        TopActivity top = HomeLauncher.launch().get();
        assertEquals("Storage: 3.0 GB / 4.0 GB",
                ((TextView) top.findViewById(R.id.top_storage_text)).getText().toString());
    }

    @Test
    public void drawerEntriesOpenScreensAndCloseDrawer() throws Exception {
        TopActivity top = HomeLauncher.launch().get();
        // The drawer's new-feature mark starts at 1 after launch, and opening the drawer sets it
        // to 0.
        assertEquals(1, PREFS.getInt("navigation_drawer_new_feature", -1));
        top.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals(0, PREFS.getInt("navigation_drawer_new_feature", -1));

        // Each entry starts its screen. The drawer closes only after a delay: it is still open at
        // 199 ms and shut once a further second and a frame have run.
        assertOpens(top, R.id.nd_notification, AppNotificationActivity.class);
        assertOpens(top, R.id.nd_settings, SettingsActivity.class);
        assertOpens(top, R.id.nd_about, AboutActivity.class);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(199));
        assertTrue(top.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.idleFor(Duration.ofSeconds(1));
        top.drawerLayout.computeScroll(); // a frame: the close animation settles here
        main.idle();
        assertFalse(top.drawerLayout.isDrawerOpen(GravityCompat.START));

        top.findViewById(R.id.nd_rate).performClick();
        assertEquals("market://details?id=apps.arcapps.cleaner",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void adOverlayHidesAndReloadsAfterSixMinutes() throws Exception {
        ActivityController<TopActivity> controller = HomeLauncher.launch();
        TopActivity top = controller.get();
        // The overlay shows after launch and the close button hides it; a resume soon after keeps
        // it hidden.
        assertEquals(View.VISIBLE, top.adOverlay.getVisibility());
        top.findViewById(R.id.image_btn_close).performClick();
        assertEquals(View.GONE, top.adOverlay.getVisibility());

        controller.pause().resume();
        HomeLauncher.settle();
        assertEquals(View.GONE, top.adOverlay.getVisibility());

        // Moving adShownTime back by 420_000 ms, seven minutes, passes the six-minute limit, so
        // the next resume reloads and shows the overlay. A click on the ad view, child 0 of the
        // container, hides it again.
        top.adShownTime -= 7 * 60 * 1000;
        controller.pause().resume();
        HomeLauncher.settle();
        assertEquals(View.VISIBLE, top.adOverlay.getVisibility());
        top.adContainer.getChildAt(0).performClick();
        assertEquals(View.GONE, top.adOverlay.getVisibility());
    }

    @Test
    public void backHidesOverlayThenShowsAdThenFinishes() throws Exception {
        ActivityController<TopActivity> controller = HomeLauncher.launch();
        TopActivity top = controller.get();
        // The first back press only hides the overlay.
        top.onBackPressed();
        assertEquals(View.GONE, top.adOverlay.getVisibility());
        // The second back press shows the interstitial AdManager has ready instead of finishing;
        // the exit_tips toast appears when the activity resumes after it.
        top.onBackPressed();
        assertFalse(top.isFinishing()); // the ready interstitial shows instead
        controller.pause().resume();
        assertEquals(top.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());

        // showAd consumes the ready interstitial, so the next back press has none to show and
        // finishes.
        AdManager.getInstance(App.getInstance()).showAd(false);
        top.onBackPressed();
        assertTrue(top.isFinishing());
    }

    /**
     * Clicks the view and checks the next activity start the home screen recorded; each call
     * consumes that record.
     */
    private static void assertOpens(TopActivity top, int item, Class<?> screen) {
        top.findViewById(item).performClick();
        assertEquals(screen.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }
}
