/*
 * Launches the app from SplashActivity with storage figures taken from the host disk. It then
 * checks the home screen: a pending job, the default temperature unit, the memory and storage
 * lines, the visible drawer entries and the version text. Finally it prints a short summary of
 * them; text() reads a TextView by id.
 */
package apps.arcapps.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.preferences.GlobalPreferences;

/**
 * The app starts from its launcher; prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStartTest {
    @Test
    public void launcherOpensHomeScreen() throws Exception {
        File disk = new File(".").getAbsoluteFile(); // the host's disk stands in for the phone's
        // StatFs figures are block counts, so the host's bytes are divided by 4096-byte blocks.
        // The int cast wraps once a disk passes 2^31 blocks, about 8 TiB.
        int free = (int) (disk.getFreeSpace() / 4096);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
                (int) (disk.getTotalSpace() / 4096), free, free);
        TopActivity top = HomeLauncher.launch().get();

        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertFalse("daemon started", jobs.getAllPendingJobs().isEmpty());
        assertEquals("fahrenheit", GlobalPreferences.INSTANCE.getString("pref_key_temperature_unit", null));
        // Each figure is digits, one decimal, a space and then B with an optional K, M, G or T
        // before it, as in "1.2 GB / 3.7 GB".
        String figures = "\\d+\\.\\d [KMGT]?B / \\d+\\.\\d [KMGT]?B";
        String memory = text(top, R.id.top_memory_text);
        String storage = text(top, R.id.top_storage_text);
        assertTrue(memory, memory.matches("Memory: " + figures));
        assertTrue(storage, storage.matches("Storage: " + figures));
        StringBuilder entries = new StringBuilder();
        // Only visible entries are collected and joined with ", ", so a hidden entry drops out of
        // the expected list.
        for (int id : new int[] {R.id.nd_notification, R.id.nd_settings, R.id.nd_rate, R.id.nd_about}) {
            if (top.findViewById(id).getVisibility() == View.VISIBLE) {
                entries.append(entries.length() == 0 ? "" : ", ").append(text(top, id));
            }
        }
        assertEquals("Notification, Settings, Rate, About", entries.toString());
        assertEquals("Version 1.0", text(top, R.id.text_view_version));

        // The printed toolbar line reports whether a navigation icon is set, which is the drawer
        // button.
        System.out.println("Home screen of " + top.getTitle() + "\n  toolbar: "
                + (top.toolbar.getNavigationIcon() != null ? "navigation drawer button" : "no button") + "\n  "
                + memory + "\n  " + storage + "\n  " + text(top, R.id.home_app_manager)
                + "\n  drawer: " + entries + "\n  " + text(top, R.id.text_view_version));
    }

    private static String text(TopActivity top, int id) {
        return ((TextView) top.findViewById(id)).getText().toString();
    }
}
