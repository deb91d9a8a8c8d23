/*
 * Holds the running_app query and URIs and turns its rows into ProcessInfoSub objects;
 * whitelistUri and whitelistSql pair up, since the provider answers code 15 with whitelistSql.
 */
package apps.arcapps.cleaner.data.database;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import apps.arcapps.cleaner.feature.memory.ProcessInfoSub;

public class RunningAppTable implements BaseColumns {
    public static final String SELECT_SQL =
            "SELECT _id, app_name, app_package_name, app_process_id, app_white_list FROM "
                    + "running_app";
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "com.talpa.palmclean.data.provider" + "/running_app");

    public static ProcessInfoSub fromCursor(Cursor cursor) {
        ProcessInfoSub entry = new ProcessInfoSub();
        // The package name is what goes into processName.
        entry.processName = cursor.getString(cursor.getColumnIndex("app_package_name"));
        entry.pid = cursor.getInt(cursor.getColumnIndex("app_process_id"));
        // Only the value 1 counts as whitelisted; 0 or any other value reads as false.
        entry.whiteList = cursor.getInt(cursor.getColumnIndex("app_white_list")) == 1;
        return entry;
    }

    public static Uri whitelistUri() {
        return Uri.parse(CONTENT_URI + "/whitelist");
    }

    public static final String whitelistSql () {
        return SELECT_SQL + " WHERE app_white_list = 1;";
    }
}
