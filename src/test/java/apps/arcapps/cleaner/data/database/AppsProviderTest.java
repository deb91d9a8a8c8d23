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
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getLong(c.getColumnIndex("_id"));
        }
    }

    @Test
    public void upsertKeepsRowIdAndFlagAndNotifies() {
        upsert("a'b");
        long id = onlyId(AppsInfoTable.CONTENT_URI);
        upsert("a'b");
        assertEquals(id, onlyId(Uri.parse(AppsInfoTable.CONTENT_URI + "/package/a'b")));

        resolver.update(GameBoosterTable.CONTENT_URI, GameBoosterTable.buildValues("G", "g"), null, null);
        ContentValues off = new ContentValues();
        off.put("gameboost_on", 0);
        resolver.update(GameBoosterTable.packageUri("g"), off, null, null);
        resolver.update(GameBoosterTable.CONTENT_URI, GameBoosterTable.buildValues("G2", "g"), null, null);
        try (Cursor c = resolver.query(GameBoosterTable.typeUri(0), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("G2", GameBoosterTable.fromCursor(c).appName);
        }
        assertTrue(shadowOf(resolver).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(GameBoosterTable.CONTENT_URI)));
    }

    @Test
    public void failingOperationRollsBackBatch() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newUpdate(AppsInfoTable.CONTENT_URI)
                .withValues(GameBoosterTable.buildValues("X", "x")).withValue("app_uid", 1).build());
        ops.add(ContentProviderOperation.newInsert(Uri.parse(AppsInfoTable.CONTENT_URI + "/9")).build());
        assertThrows(Exception.class, () -> resolver.applyBatch("com.talpa.palmclean.data.provider", ops));
        try (Cursor c = resolver.query(AppsInfoTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
