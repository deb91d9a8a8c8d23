/*
 * Holds the game_booster query and URIs and converts between its rows and AppManagerEntry objects.
 * buildValues carries the two fields that the provider's game_booster upsert reads, while
 * packageUri and typeUri build the URIs the provider matches as codes 10 and 11.
 */
package apps.arcapps.cleaner.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import apps.arcapps.cleaner.feature.appmanager.AppManagerEntry;

public class GameBoosterTable implements BaseColumns {
    public static final String SELECT_SQL =
            "SELECT _id, gameboost_on, app_name, app_package_name FROM "
                    + "game_booster";
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "com.talpa.palmclean.data.provider" + "/game_booster");

    /**
     * Null arguments are left out of the ContentValues rather than stored as null.
     */
    public static ContentValues buildValues(String name, String packageName) {
        ContentValues value = new ContentValues();
        if (name != null) {
            value.put("app_name", name);
        }
        if (packageName != null) {
            value.put("app_package_name", packageName);
        }
        return value;
    }

    /**
     * Columns are read by name, so this works on any cursor from SELECT_SQL that is positioned on
     * a row.
     */
    public static AppManagerEntry fromCursor(Cursor cursor) {
        AppManagerEntry entry = new AppManagerEntry();
        entry.appName = cursor.getString(cursor.getColumnIndex("app_name"));
        entry.packageName = cursor.getString(cursor.getColumnIndex("app_package_name"));
        entry.gameBoostOn = cursor.getInt(cursor.getColumnIndex("gameboost_on"));
        return entry;
    }

    public static ContentValues toContentValues(AppManagerEntry entry) {
        ContentValues values = new ContentValues();
        values.put("app_name", entry.appName);
        values.put("app_package_name", entry.packageName);
        values.put("gameboost_on", entry.gameBoostOn);
        return values;
    }

    public static Uri packageUri(String packageName) {
        // For com.example.game this gives .../game_booster/package/com.example.game.
        return Uri.parse(String.format(CONTENT_URI + "/package/%s", packageName));
    }

    public static Uri typeUri(int type) {
        // typeUri(1) gives .../game_booster/type/1, which queries the rows with gameboost_on = 1.
        return Uri.parse(String.format(CONTENT_URI + "/type/%d", type));
    }
}
