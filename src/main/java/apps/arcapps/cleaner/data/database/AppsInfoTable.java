/*
 * Holds the base query and content URI for the apps_info table; AppsProvider appends WHERE or
 * ORDER BY clauses to SELECT_SQL.
 */
package apps.arcapps.cleaner.data.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class AppsInfoTable implements BaseColumns{
    public static final String SELECT_SQL =
            "SELECT _id, app_uid, app_name, app_package_name FROM "
                    + "apps_info";
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "com.talpa.palmclean.data.provider" + "/apps_info");
}
