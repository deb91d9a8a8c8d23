/*
 * Checks that the bundled remote config defaults, together with the fetch the app starts at
 * launch, reach AdConfig, and that replacing the defaults turns the home ad off. Both tests go
 * through the FirebaseRemoteConfig held by RemoteConfigHelper.
 */
package apps.arcapps.cleaner.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ad.AdConfig;
import apps.arcapps.cleaner.ui.HomeLauncher;
import apps.arcapps.cleaner.ui.TopActivity;

/**
 * Remote config defaults, the fetch run by App, and AdConfig following them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Puts the bundled defaults back, since the second test replaces them on the same shared
     * instance.
     */
    @After
    public void restoreDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
    }

    @Test
    public void defaultsAndFetchDriveAdConfig() {
        RemoteConfigHelper helper = RemoteConfigHelper.getInstance();
        // Runs the main looper so that the fetch and activation the app started finish before
        // values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.getBoolean("HOME_DIALOG"));
        assertEquals("true", helper.getString("CHARGE_BANNER"));
        // activateFetched returns false when nothing fetched is waiting, so the app must already
        // have activated its fetch.
        assertFalse("App's fetch was activated", helper.remoteConfig.activateFetched());
        assertTrue(AdConfig.getInstance().isEnabled(AdConfig.AdType.CHARGE_BANNER));
    }

    @Test
    public void homeDialogOffInDefaultsStopsTheHomeAd() throws Exception {
        // AdConfig reads the current value, so turning HOME_DIALOG off takes effect at once and
        // the launched home screen has no ad overlay.
        RemoteConfigHelper.getInstance().remoteConfig.setDefaults(
                Map.of("HOME_DIALOG", false, "CHARGE_BANNER", true));
        assertFalse(AdConfig.getInstance().isEnabled(AdConfig.AdType.HOME_DIALOG));

        TopActivity top = HomeLauncher.launch().get();
        assertNull(top.findViewById(R.id.home_ad_overlay));
    }
}
