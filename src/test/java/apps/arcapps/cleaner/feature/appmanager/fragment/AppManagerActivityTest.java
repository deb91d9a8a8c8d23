/*
 * Robolectric tests drive AppManagerActivity's three tabs: pre-installed system apps, installed
 * user apps, and APK files on storage. Each test uses real clicks, then reads the fragment's
 * adapter labels, toasts, dialogs and started activities. Lists load on the background executor
 * and publish on the main thread, so settle() alternates between waiting on that executor and
 * idling the main looper. Each test opens a fresh activity, picks a tab by clicking it, and finds
 * the fragment by tag.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.database.PreInstallAppTable;
import apps.arcapps.cleaner.feature.appmanager.AppManagerActivity;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.adapter.AppAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppManagerActivity activity;

    private void install(String pkg, boolean system, long time) {
        // The label equals the package name, so adapter labels can be compared with package names.
        // firstInstallTime feeds the date sort.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = time;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void settle() throws Exception {
        // Each round waits for a marker task on the background executor, then idles the main
        // looper. Three rounds let work that passes between the two threads several times finish.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            AppExecutors.runInBackground(latch::countDown);
            latch.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AppBaseFragment open(int tab, String tag) throws Exception {
        activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The fragment is looked up only after the tab click and a settle, so its list has already
        // loaded.
        click(tab);
        settle();
        return (AppBaseFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String text(int id) {
        return app.getString(id);
    }

    private static List<String> labels(AppAdapter<?> a) {
        return IntStream.range(0, a.getItemCount()).mapToObj(i -> a.getItem(i).label).collect(Collectors.toList());
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty selections are reported by toast. If this click showed none, the text may come
        // from an earlier toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void preInstalledListsEnabledOrDisabledSystemApps() throws Exception {
        install("sys.b", true, 2);
        install("sys.a", true, 1);
        install("sys.off", true, 3);
        // This setting removes sys.off from the enabled list, as the first assertion after opening
        // shows.
        app.getPackageManager().setApplicationEnabledSetting("sys.off", 2, 0);
        PreInstalledFragment f = (PreInstalledFragment) open(R.id.tab_pre_installed, "pre_installed");
        // With the default order sys.a comes before sys.b, and sys.off is missing.
        assertEquals(List.of("sys.a", "sys.b"), labels(f.adapter));
        assertEquals(text(R.string.aa_disable), f.actionButton.getText().toString());

        // With nothing selected, the action only shows a toast.
        assertEquals(text(R.string.str_select_app), click(R.id.action_button));
        f.adapter.toggle(1);
        click(R.id.action_button);
        // The started activity carries the selected package's URI; index 1 here is sys.b.
        assertEquals("package:sys.b", shadowOf(app).getNextStartedActivity().getDataString());

        Spinner sort = activity.findViewById(R.id.sort_spinner);
        // Calls the spinner's listener directly with the DATE position. sys.b has install time 2
        // and sys.a has 1, so the newest comes first.
        sort.getOnItemSelectedListener().onItemSelected(sort, null, AppSortType.DATE.ordinal(), 0);
        assertEquals(List.of("sys.b", "sys.a"), labels(f.adapter));

        // Switches the list to disabled apps, and the action button changes to enabling.
        click(R.id.disable_button);
        settle();
        assertEquals(List.of("sys.off"), labels(f.adapter));
        assertEquals(text(R.string.enable_apps), f.actionButton.getText().toString());

        app.getPackageManager().setApplicationEnabledSetting("sys.a", 2, 0);
        // The change broadcast makes the open list reload. The newly disabled sys.a joins sys.off,
        // still in date order: time 3, then time 1.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:sys.a")));
        settle();
        assertEquals(List.of("sys.off", "sys.a"), labels(f.adapter));

        // Once the list is gone, a package change no longer reloads (and rewrites) the stored apps.
        activity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        app.getPackageManager().setApplicationEnabledSetting("sys.b", 2, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:sys.b")));
        settle();
        // The stored table still lists one enabled app, sys.b, from the last reload. Another
        // reload would have left none.
        assertEquals(1, app.getContentResolver().query(Uri.parse(PreInstallAppTable.CONTENT_URI + "/enable/1"), null, null, null, null).getCount());
    }

    @Test
    public void installedUninstallsEachSelectedApp() throws Exception {
        install("u.one", false, 1);
        install("u.two", false, 2);
        InstalledFragment f = (InstalledFragment) open(R.id.tab_installed, "installed");
        // Uninstall with nothing selected only shows a toast.
        assertEquals(text(R.string.str_select_app), click(R.id.uninstall_button));
        f.adapter.toggle(0);
        f.adapter.toggle(1);
        click(R.id.uninstall_button);
        // One ACTION_DELETE start per selected app. They are compared as a set, so the start order
        // does not matter.
        Intent a = shadowOf(app).getNextStartedActivity(), b = shadowOf(app).getNextStartedActivity();
        assertEquals(Set.of(Intent.ACTION_DELETE + " package:u.one", Intent.ACTION_DELETE + " package:u.two"),
                Set.of(a.getAction() + " " + a.getDataString(), b.getAction() + " " + b.getDataString()));
    }

    @Test
    public void apkFilesInstallAndClean() throws Exception {
        File good = new File(Environment.getExternalStorageDirectory(), "a.apk");
        // A small zip with a classes.dex entry, plus a 5000-byte zero-filled file in a subfolder.
        // The scan must find both, including the one in the subfolder.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(good))) {
            jar.putNextEntry(new ZipEntry("classes.dex"));
        }
        File broken = new File(good.getParentFile(), "sub/b.apk");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[5000]);
        ApkFragment f = (ApkFragment) open(R.id.tab_apk, "apk");
        // Labels are file names. The size sort puts the 5000-byte b.apk ahead of the small a.apk.
        f.sort(AppSortType.SIZE);
        assertEquals(List.of("b.apk", "a.apk"), labels(f.adapter));

        assertEquals(text(R.string.str_select_item_to_delete), click(R.id.clean_button));
        f.adapter.toggle(0);
        f.adapter.toggle(1);
        // With both files selected, install first asks for confirmation. It then starts one view
        // activity whose URI comes from the app's FileProvider authority, not a file path.
        click(R.id.install_button);
        Intent view = confirmDialog();
        assertEquals("com.talpa.palmclean.fileprovider", view.getData().getAuthority());
        // Only one install screen starts, even though two files were selected.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Deselects a.apk at index 1, leaving only b.apk for cleaning.
        f.adapter.toggle(1);
        click(R.id.clean_button);
        confirmDialog();
        settle();
        // Cleaning deletes the file, shows the success toast, and drops the file from the list.
        assertFalse(broken.exists());
        assertEquals(text(R.string.apk_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a.apk"), labels(f.adapter));
    }
}
