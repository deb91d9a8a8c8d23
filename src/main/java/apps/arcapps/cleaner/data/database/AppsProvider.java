/*
 * Serves four SQLite tables (apps_info, pre_install_app_info, game_booster, running_app) through
 * one content provider. The static UriMatcher turns each URI into a code, and query, insert,
 * update and delete switch on that code: whole-table codes 1, 4, 8 and 12 take inserts, deletes
 * and upserts, while row, package, flag and whitelist codes select or update narrower sets.
 * Queries are built as raw SQL strings from each table class's SELECT_SQL plus a clause taken from
 * the URI path. Writes notify the content resolver so that cursors returned by query can hear of
 * the change.
 */
package apps.arcapps.cleaner.data.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import apps.arcapps.cleaner.utils.AppUtils;

import java.util.ArrayList;

public class AppsProvider extends ContentProvider {
    /**
     * Codes come in groups per table: the whole table, a row by '#' id, a row by '*' package, then
     * extra filters; '#' only matches a numeric segment and '*' matches any single segment. For
     * example .../game_booster/package/com.example.game matches 10 and .../running_app/whitelist
     * matches 15.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "apps_info", 1);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "apps_info/#", 2);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "apps_info/package/*", 3);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "pre_install_app_info", 4);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "pre_install_app_info/#", 5);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "pre_install_app_info/package/*", 6);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "pre_install_app_info/enable/#", 7);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "game_booster", 8);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "game_booster/#", 9);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "game_booster/package/*", 10);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "game_booster/type/#", 11);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "running_app", 12);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "running_app/#", 13);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "running_app/package/*", 14);
        uriMatcher.addURI("com.talpa.palmclean.data.provider",
                "running_app/whitelist", 15);
    }

    /**
     * Set in onCreate from the AppDatabase instance; every operation reads or writes through it.
     */
    private AppDatabase dbHelper = null;

    /**
     * Wraps super.applyBatch, which hands each operation to this provider's insert, update or
     * delete, in one transaction; if any operation throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the writes made on this database.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] result = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only whole-table codes delete anything. selectionArgs bind the selection's placeholders.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        // Each delete notifies the table's CONTENT_URI rather than the passed uri; a null
        // selection deletes every row of that table.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = db.delete("apps_info", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(AppsInfoTable.CONTENT_URI, null);
                break;
            case 4:
                count = db.delete("pre_install_app_info", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(PreInstallAppTable.CONTENT_URI, null);
                break;
            case 8:
                count = db.delete("game_booster", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(GameBoosterTable.CONTENT_URI, null);
                break;
            case 12:
                count = db.delete("running_app", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(RunningAppTable.CONTENT_URI, null);
                break;
            default:
                count = 0;
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        // Codes 13 and 14 and unmatched URIs have no case below, so sql stays null for them.
        String sql = null;
        Cursor cursor = null;
        // projection, selection, selectionArgs and sortOrder are not read; the SQL comes only from
        // the URI.
        switch (uriMatcher.match(uri)) {
            case 1:
                sql = AppsInfoTable.SELECT_SQL;
                sql += " ORDER BY app_name ASC;";
                break;
            case 2:
                sql = AppsInfoTable.SELECT_SQL;
                // Segment 1 is the id: for .../apps_info/42 the path segments are [apps_info, 42],
                // giving WHERE _id = 42. The '#' pattern has already required a numeric segment
                // before it is concatenated.
                sql += " WHERE _id = " +
                        uri.getPathSegments().get(1) + ";";
                break;
            case 3:
                sql = AppsInfoTable.SELECT_SQL;
                // For .../apps_info/package/com.example.app, segment 2 is com.example.app, and
                // sqlEscapeString wraps it as 'com.example.app', doubling any single quote inside.
                sql += " WHERE app_package_name = " +
                        DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)) + ";";
                break;
            case 4:
                sql = PreInstallAppTable.SELECT_SQL;
                sql += ";";
                break;
            case 5:
                sql = PreInstallAppTable.SELECT_SQL;
                sql += " WHERE _id = " +
                        uri.getPathSegments().get(1) + ";";
                break;
            case 6:
                sql = PreInstallAppTable.SELECT_SQL;
                sql += " WHERE app_package_name = " +
                        DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)) + ";";
                break;
            case 7:
                sql = PreInstallAppTable.SELECT_SQL;
                // Segment 2 of .../pre_install_app_info/enable/1 is 1, selecting rows whose
                // app_enable is 1.
                sql += " WHERE app_enable = " +
                        uri.getPathSegments().get(2) + ";";
                break;
            case 8:
                sql = GameBoosterTable.SELECT_SQL;
                sql += " ORDER BY app_name ASC;";
                break;
            case 9:
                sql = GameBoosterTable.SELECT_SQL;
                sql += " WHERE _id = " +
                        uri.getPathSegments().get(1) + ";";
                break;
            case 10:
                sql = GameBoosterTable.SELECT_SQL;
                sql += " WHERE app_package_name = " +
                        DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)) + ";";
                break;
            case 11:
                sql = GameBoosterTable.SELECT_SQL;
                // Segment 2 of .../game_booster/type/0 gives WHERE gameboost_on = 0, still sorted
                // by name; GameBoosterTable.typeUri builds these URIs.
                sql += " WHERE gameboost_on = " +
                        uri.getPathSegments().get(2) + " ORDER BY app_name ASC;";
                break;
            case 12:
                // running_app has no ORDER BY, so rows come back in whatever order SQLite returns
                // them.
                sql = RunningAppTable.SELECT_SQL;
                break;
            case 15:
                sql = RunningAppTable.whitelistSql();
                break;
            default:
                break;
        }
        // A failing query prints its stack trace and leaves cursor null, which is what the caller
        // then receives.
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            // Ties the cursor to the requested uri, so content-change notifications for that uri
            // reach the cursor's observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // For codes 1, 4, 8 and 12, update acts as an upsert keyed by app_package_name and ignores
        // selection; for 10 and 14 it is a plain UPDATE of one package's row.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                String name = values.getAsString("app_name");
                String packageName = values.getAsString("app_package_name");
                // values must hold app_uid: getAsInteger returns an Integer that is unboxed into
                // int here, so a missing key throws.
                int uid = values.getAsInteger("app_uid");
                // The subselect supplies the existing _id for this package, so INSERT OR REPLACE
                // rewrites that row in place; with no match it yields NULL for _id. VALUES is
                // positional, so the binds must follow the table's column order: packageName for
                // the subselect, then name, packageName, uid.
                String sql = "INSERT OR REPLACE INTO apps_info " +
                        "VALUES ((SELECT _id FROM apps_info WHERE app_package_name = ?), ?, ?, ?);";
                db.execSQL(sql, new Object[]{packageName, name, packageName, uid});
                count = AppUtils.changedRowCount(db);
                break;
            case 4:
                name = values.getAsString("app_name");
                packageName = values.getAsString("app_package_name");
                uid = values.getAsInteger("app_uid");
                // app_enable is unboxed the same way and must be present too.
                int enable = values.getAsInteger("app_enable");
                sql = "INSERT OR REPLACE INTO pre_install_app_info " +
                        "VALUES ((SELECT _id FROM pre_install_app_info WHERE app_package_name = ?), ?, ?, ?, ?);";
                db.execSQL(sql, new Object[]{packageName, name,
                        packageName, uid, enable});
                count = AppUtils.changedRowCount(db);
                break;
            case 8:
                name = values.getAsString("app_name");
                packageName = values.getAsString("app_package_name");
                // COALESCE keeps a known package's current gameboost_on and gives a new package 1,
                // so re-adding a game never resets its flag. packageName is bound three times,
                // once for the package column and once for each subselect.
                sql = "INSERT OR REPLACE INTO game_booster " +
                        "VALUES ((SELECT _id FROM game_booster WHERE app_package_name = ?), ?, ?, COALESCE((SELECT gameboost_on FROM game_booster WHERE app_package_name = ?), 1));";
                db.execSQL(sql, new Object[]{packageName, name, packageName, packageName});
                count = AppUtils.changedRowCount(db);
                break;
            case 10:
                // The package from segment 2 is always a constraint, and a non-empty selection is
                // ANDed on in parentheses. For .../game_booster/package/com.example.game with
                // selection gameboost_on = ?, the WHERE becomes app_package_name =
                // 'com.example.game' AND (gameboost_on = ?).
                count = db.update("game_booster", values, "app_package_name = " +
                        DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)) +
                        (!TextUtils.isEmpty(selection) ? " AND (" +
                                selection + ")" : ""), selectionArgs);
                getContext().getContentResolver().notifyChange(GameBoosterTable.CONTENT_URI, null);
                break;
            case 12:
                name = values.getAsString("app_name");
                packageName = values.getAsString("app_package_name");
                int processId = values.getAsInteger("app_process_id");
                // app_white_list is carried over for a known package and starts at 0 for a new
                // one, so refreshing the running list keeps whitelist choices.
                sql = "INSERT OR REPLACE INTO running_app " +
                        "VALUES ((SELECT _id FROM running_app WHERE app_package_name = ?), ?, ?, ?, COALESCE((SELECT app_white_list FROM running_app WHERE app_package_name = ?), 0));";
                db.execSQL(sql, new Object[]{packageName, name, packageName, processId, packageName});
                count = AppUtils.changedRowCount(db);
                break;
            case 14:
                count = db.update("running_app", values, "app_package_name = " +
                        DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2)) +
                        (!TextUtils.isEmpty(selection) ? " AND (" +
                                selection + ")" : ""), selectionArgs);
                getContext().getContentResolver().notifyChange(RunningAppTable.CONTENT_URI, null);
                break;
            default:
                break;
        }
        // The passed uri is notified in every case, including unmatched ones; codes 10 and 14 have
        // also already notified their table URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        // Only codes 1, 4, 8 and 12 insert; db.insert returns -1 on failure, so a row id not above
        // 0 reaches the exception below, as does an unmatched uri.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                long rowID = db.insert("apps_info", null, values);
                if (rowID > 0L) {
                    newUri = ContentUris.withAppendedId(AppsInfoTable.CONTENT_URI, rowID);
                    // Observers are told the new row's URI, for example .../apps_info/17 when the
                    // row id is 17.
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                break;
            case 4:
                rowID = db.insert("pre_install_app_info", null, values);
                if (rowID > 0L) {
                    newUri = ContentUris.withAppendedId(PreInstallAppTable.CONTENT_URI, rowID);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                break;
            case 8:
                rowID = db.insert("game_booster", null, values);
                if (rowID > 0L) {
                    newUri = ContentUris.withAppendedId(GameBoosterTable.CONTENT_URI, rowID);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                break;
            case 12:
                rowID = db.insert("running_app", null, values);
                if (rowID > 0L) {
                    newUri = ContentUris.withAppendedId(RunningAppTable.CONTENT_URI, rowID);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                }
                break;
            default:
                break;
        }
        throw new SQLiteException("Failed to insert row into " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = AppDatabase.getInstance(getContext());
        return false;
    }
}
