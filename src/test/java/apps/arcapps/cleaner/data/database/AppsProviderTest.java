/*
 * Robolectric tests exercise the app's content provider through a ContentResolver. Update on a
 * table URI acts as an upsert keyed by package name. Path URIs filter rows by package, type,
 * enable flag or whitelist. A batch rolls back as a unit, and plain insert and delete report their
 * rows. GameBoosterTable.buildValues supplies the name and package for every table, and columns
 * such as app_uid or app_process_id are added per table.
 */
package apps.arcapps.cleaner.data.database;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppsProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void upsert(String pkg) {
        ContentValues v = GameBoosterTable.buildValues("Name", pkg);
        v.put("app_uid", 7);
        resolver.update(AppsInfoTable.CONTENT_URI, v, null, null);
    }

    private long onlyId(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            // Demands exactly one row, so a duplicate left by an upsert fails the test here.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getLong(c.getColumnIndex("_id"));
        }
    }

    @Test
    public void upsertKeepsRowIdAndFlagAndNotifies() {
        // A package name with a quote checks SQL quoting, both in the upsert and later in the
        // package path segment.
        upsert("a'b");
        long id = onlyId(AppsInfoTable.CONTENT_URI);
        upsert("a'b");
        // The second upsert must reuse the first row's _id rather than add a new row.
        assertEquals(id, onlyId(Uri.parse(AppsInfoTable.CONTENT_URI + "/package/a'b")));

        resolver.update(GameBoosterTable.CONTENT_URI, GameBoosterTable.buildValues("G", "g"), null, null);
        ContentValues off = new ContentValues();
        // Switches the game-boost flag off for package g through its package URI.
        off.put("gameboost_on", 0);
        resolver.update(GameBoosterTable.packageUri("g"), off, null, null);
        // Upserting g again with a new name must not reset the flag. The row still shows under
        // typeUri(0), now named G2.
        resolver.update(GameBoosterTable.CONTENT_URI, GameBoosterTable.buildValues("G2", "g"), null, null);
        try (Cursor c = resolver.query(GameBoosterTable.typeUri(0), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("G2", GameBoosterTable.fromCursor(c).appName);
        }
        // At least one write notified observers of the game-booster table URI.
        assertTrue(shadowOf(resolver).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(GameBoosterTable.CONTENT_URI)));
    }

    @Test
    public void failingOperationRollsBackBatch() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newUpdate(AppsInfoTable.CONTENT_URI)
                .withValues(GameBoosterTable.buildValues("X", "x")).withValue("app_uid", 1).build());
        // An insert on a row-id path fails, and the whole batch throws.
        ops.add(ContentProviderOperation.newInsert(Uri.parse(AppsInfoTable.CONTENT_URI + "/9")).build());
        assertThrows(Exception.class, () -> resolver.applyBatch("com.talpa.palmclean.data.provider", ops));
        // The first operation's row is gone as well, so the successful update was rolled back with
        // the failed insert.
        try (Cursor c = resolver.query(AppsInfoTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void otherTablesFilterInsertAndDelete() {
        for (String pkg : new String[] {"r1", "r2"}) {
            ContentValues v = GameBoosterTable.buildValues(pkg, pkg);
            // The running-apps table keeps a process id. The pre-install table instead gets a uid
            // and an enable flag, with r1 enabled and r2 disabled.
            v.put("app_process_id", 10);
            resolver.update(RunningAppTable.CONTENT_URI, v, null, null);
            v.put("app_uid", 1);
            v.remove("app_process_id");
            v.put("app_enable", pkg.equals("r1") ? 1 : 0);
            resolver.update(PreInstallAppTable.CONTENT_URI, v, null, null);
        }
        ContentValues white = new ContentValues();
        white.put("app_white_list", 1);
        // Whitelists r1 through its package path.
        resolver.update(Uri.parse(RunningAppTable.CONTENT_URI + "/package/r1"), white, null, null);
        ContentValues again = GameBoosterTable.buildValues("r1", "r1");
        again.put("app_process_id", 42);
        // A new upsert of r1 with pid 42 must update the pid and still keep the whitelist flag
        // set.
        resolver.update(RunningAppTable.CONTENT_URI, again, null, null);
        try (Cursor c = resolver.query(RunningAppTable.whitelistUri(), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(42, RunningAppTable.fromCursor(c).pid);
            assertTrue(RunningAppTable.fromCursor(c).whiteList);
        }
        // The enable/0 path returns only disabled apps, here r2.
        try (Cursor c = resolver.query(Uri.parse(PreInstallAppTable.CONTENT_URI + "/enable/0"), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("r2", c.getString(c.getColumnIndex("app_package_name")));
        }
        Uri row = resolver.insert(AppsInfoTable.CONTENT_URI, GameBoosterTable.buildValues("N", "n"));
        // insert returns a URI ending in the new row id, and querying that URI finds exactly that
        // row.
        assertEquals(Long.parseLong(row.getLastPathSegment()), onlyId(row));
        // Delete with a selection reports one row removed.
        assertEquals(1, resolver.delete(PreInstallAppTable.CONTENT_URI, "app_package_name = ?", new String[] {"r1"}));
        // An insert on a row-id path throws SQLiteException.
        assertThrows(android.database.sqlite.SQLiteException.class,
                () -> resolver.insert(Uri.parse(AppsInfoTable.CONTENT_URI + "/1"), new ContentValues()));
    }
}
