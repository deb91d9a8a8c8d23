/*
 * Robolectric tests drive a ChargeAd built on an empty FrameLayout set as a bare activity's
 * content. They load an ad, click the ad container, and feed load results straight into a
 * ChargeAdListener. Every step that posts work to the main looper is followed by idle(), so the
 * asserted view state includes that queued work.
 */
package apps.arcapps.cleaner.battery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.arcapps.cleaner.R;

/**
 * The charge screen's ad slot.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeAdTest {
    private Activity activity;
    private ChargeAd chargeAd;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The ad slot is built over the screen layout. The tests then inspect its
        // mNativeAdContainer and mAdImage fields directly.
        chargeAd = new ChargeAd(screen);
    }

    @Test
    public void bannerShowsAndClickShowsDefaultThenReloads() {
        chargeAd.loadAd();
        idle();
        assertEquals(View.VISIBLE, chargeAd.mNativeAdContainer.getVisibility());
        assertTrue(chargeAd.mAdImage.getDrawable() instanceof BitmapDrawable);

        chargeAd.mNativeAdContainer.performClick();
        // Checked before idling: right after the click the image is the default drawable resource.
        // Only the later idle brings a new bitmap, which shows the reload is posted rather than
        // run inline.
        assertEquals(R.drawable.charge_ad_default,
                shadowOf(chargeAd.mAdImage.getDrawable()).getCreatedFromResId());
        idle();
        assertTrue("loaded again", chargeAd.mAdImage.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void plainAdViewGoesIntoTheContainer() {
        View adView = new View(activity);
        // Calls the listener directly with success set to true and a plain View, without any
        // loadAd. This checks that the view is attached as the container's child.
        new ChargeAdListener(chargeAd).onAdLoaded(true, null, adView);
        idle();
        assertSame(chargeAd.mNativeAdContainer, adView.getParent());
        assertEquals(View.VISIBLE, chargeAd.mNativeAdContainer.getVisibility());
    }

    @Test
    public void failedLoadLeavesTheSlotAsItWas() {
        new ChargeAdListener(chargeAd).onAdLoaded(false, null, new View(activity));
        idle();
        // A failed result keeps the container GONE, the same state the slot has before any load.
        assertEquals(View.GONE, chargeAd.mNativeAdContainer.getVisibility());
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so posted UI updates land before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
