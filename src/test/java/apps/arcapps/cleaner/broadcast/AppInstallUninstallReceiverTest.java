/*
 * Robolectric tests send package-added and package-removed broadcasts for one package through
 * AppInstallUninstallReceiver. They check the results: rows in the apps-info and game-booster
 * tables, read through the content resolver, the package's muted-notification flag, and the
 * APK-clean prompt. Each test seeds state, sends one or more broadcasts, then reads everything
 * back. The muted manager is a single shared instance, so a flag set before sending is the same
 * one the receiver changes.
 */
package apps.arcapps.cleaner.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.database.AppsInfoTable;
import apps.arcapps.cleaner.data.database.GameBoosterTable;
import apps.arcapps.cleaner.feature.mutenotification.MutedNotificationManager;
import apps.arcapps.cleaner.feature.popup.ApkCleanAfterInstallActivityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppInstallUninstallReceiverTest {
    /**
     * The one package that every broadcast and assertion in this class refers to.
     */
    private static final String P = "com.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MutedNotificationManager muted = MutedNotificationManager.getInstance();

    private void send(String action, boolean replacing) {
        // The data URI carries the package name. EXTRA_REPLACING marks a removal that is part of
        // an update.
        Intent intent = new Intent(action, Uri.parse("package:" + P)).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Robolectric registers manifest receivers without data schemes: resolve, then deliver.
        String name = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
        // The lookup only proves the manifest routes this intent to the receiver. The direct
        // onReceive call after it is what actually runs the receiver.
        assertEquals(AppInstallUninstallReceiver.class.getName(), name);
        new AppInstallUninstallReceiver().onReceive(app, intent);
        // Lets work the receiver posted to the main looper finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor query(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        // Moves to the first row so single-row reads work straight away. On an empty result this
        // returns false, but getCount still reports 0.
        c.moveToFirst();
        return c;
    }

    @Test
    public void installRecordsAppAndOffersApkClean() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = P;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = "Game";
        // Installing the package lets its label Game appear in both the game-booster row and the
        // prompt title.
        shadowOf(app.getPackageManager()).installPackage(info);
        File apk = new File(Environment.getExternalStorageDirectory(), "dl/game.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[100]);
        // Ties the 100-byte file on external storage to this package. The prompt is expected to
        // name that file, its 100-byte size and the package.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        // Starts muted so the test can show that an install clears the flag.
        muted.setMuted(P, true);

        send(Intent.ACTION_PACKAGE_ADDED, false);

        assertEquals(1, query(Uri.parse(AppsInfoTable.CONTENT_URI + "/package/com.game")).getCount());
        assertFalse(muted.isMuted(P));
        Cursor c = query(GameBoosterTable.packageUri(P));
        // Joins name and package into one string, so a single assertion checks both columns of the
        // game-booster row.
        assertEquals("Game " + P, c.getString(c.getColumnIndex("app_name")) + " " + c.getString(c.getColumnIndex("app_package_name")));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkCleanAfterInstallActivityDialog.class.getName(), prompt.getComponent().getClassName());
        assertEquals("Game 100 " + apk + " " + P, prompt.getStringExtra("app_title_extra") + " "
                + prompt.getLongExtra("apk_size_extra", 0) + " " + prompt.getStringExtra("apk_path_extra")
                + " " + prompt.getStringExtra("app_package_name_extra"));

        // Opens the dialog with the very intent the receiver started. Confirming must then delete
        // the APK file.
        Robolectric.buildActivity(ApkCleanAfterInstallActivityDialog.class, prompt).setup().get()
                .findViewById(R.id.apk_clean_confirm).performClick();
        assertFalse(apk.exists());
    }

    @Test
    public void uninstallRemovesRecordsUnlessReplacing() {
        ContentValues v = GameBoosterTable.buildValues("Game", P);
        // Update on a table URI works as insert-or-update here, so it seeds a row.
        app.getContentResolver().update(GameBoosterTable.CONTENT_URI, v, null, null);
        // Only the apps-info row gets app_uid; otherwise both tables are seeded from the same
        // values.
        v.put("app_uid", 1);
        app.getContentResolver().update(AppsInfoTable.CONTENT_URI, v, null, null);
        muted.setMuted(P, true);

        // A removal marked as replacing is an update, so the records and the muted flag must stay.
        send(Intent.ACTION_PACKAGE_REMOVED, true);
        assertEquals(1, query(AppsInfoTable.CONTENT_URI).getCount());
        assertTrue(muted.isMuted(P));

        // A real removal empties both tables and unmutes the package.
        send(Intent.ACTION_PACKAGE_REMOVED, false);
        assertEquals(0, query(AppsInfoTable.CONTENT_URI).getCount());
        assertEquals(0, query(GameBoosterTable.CONTENT_URI).getCount());
        assertFalse(muted.isMuted(P));
    }
}
