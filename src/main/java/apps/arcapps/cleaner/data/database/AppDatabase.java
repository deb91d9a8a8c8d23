/*
 * SQLiteOpenHelper for apps.db at schema version 1, with four tables keyed by package name. It
 * holds the application context, so its two helpers go through the ContentResolver rather than the
 * database object and so pass through the provider, which notifies its observers on delete.
 * getInstance shares one helper and rebuilds it only when a different context is resolved.
 */
package apps.arcapps.cleaner.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.arcapps.cleaner.data.repo.AppInfo;

/**
 * The app's one database: the four tables behind AppsProvider, in the column order of its
 * positional upserts.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "apps.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application context.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        // Keeps a usable context when getApplicationContext returns null by falling back to the
        // context that was passed in.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares by identity; the application context stays the same within a process, so later
        // calls return the same helper.
        if (instance == null || instance.context != app) {
            instance = new AppDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table allows at most one row per package through the UNIQUE constraint on
        // app_package_name. _id, being an INTEGER PRIMARY KEY, is SQLite's rowid alias.
        db.execSQL("CREATE TABLE apps_info (_id INTEGER PRIMARY KEY, app_name TEXT,"
                + " app_package_name TEXT UNIQUE, app_uid INTEGER)");
        db.execSQL("CREATE TABLE pre_install_app_info (_id INTEGER PRIMARY KEY, app_name TEXT,"
                + " app_package_name TEXT UNIQUE, app_uid INTEGER, app_enable INTEGER)");
        // gameboost_on defaults to 1 and app_white_list to 0, so rows written without those
        // columns start boosted and not on the white list.
        db.execSQL("CREATE TABLE game_booster (_id INTEGER PRIMARY KEY, app_name TEXT,"
                + " app_package_name TEXT UNIQUE, gameboost_on INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE running_app (_id INTEGER PRIMARY KEY, app_name TEXT,"
                + " app_package_name TEXT UNIQUE, app_process_id INTEGER, app_white_list INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Adds or refreshes the app's apps_info row through the provider's upsert.
     */
    public void insertAppInfo(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put("app_name", info.getAppName());
        values.put("app_package_name", info.getPackageName());
        values.put("app_uid", info.getUid());
        // Goes through update with no selection or arguments: the values alone carry the package,
        // and the provider decides whether a row is added or refreshed.
        context.getContentResolver().update(AppsInfoTable.CONTENT_URI, values, null, null);
    }

    /**
     * Deletes the app's apps_info row through the provider, which also notifies its observers.
     */
    public void deletePackage(String packageName) {
        // The package name is bound as an argument rather than spliced into the SQL text; when no
        // row matches, nothing is deleted.
        context.getContentResolver().delete(AppsInfoTable.CONTENT_URI, "app_package_name = ?", new String[]{packageName});
    }
}
