/*
 * Holds the base query and content URI for pre_install_app_info; AppsProvider adds _id, package or
 * app_enable filters to SELECT_SQL.
 */
package apps.arcapps.cleaner.data.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class PreInstallAppTable implements BaseColumns {
    public static final String SELECT_SQL =
            "SELECT _id, app_uid, app_name, app_package_name, app_enable FROM "
                    + "pre_install_app_info";
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            "com.talpa.palmclean.data.provider" + "/pre_install_app_info");
}
