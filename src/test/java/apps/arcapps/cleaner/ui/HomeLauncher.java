/*
 * Launches the app the way the launcher would, for the home screen tests. launch() builds
 * SplashActivity and checks that it starts TopActivity. It then builds TopActivity from that very
 * intent, so its extras carry over, and calls settle(). settle() waits on the background executor,
 * then drains the main looper.
 */
package apps.arcapps.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apps.arcapps.cleaner.AppExecutors;

/** Starts the app from its launcher as Android would. */
public final class HomeLauncher {
    /** SplashActivity, then the activity it starts. */
    public static ActivityController<TopActivity> launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TopActivity> top = Robolectric.buildActivity(TopActivity.class, next);
        top.setup();
        settle();
        return top;
    }

    /** Waits for the background thread, then runs the main thread's queue. */
    public static void settle() throws InterruptedException {
        // The countdown runs on AppExecutors' background executor. await gives up after five
        // seconds without failing, and the main looper is idled afterwards so results the
        // background work posted back are applied.
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.runInBackground(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
