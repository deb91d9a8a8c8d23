/*
 * Static helpers for screens and data: status bar insetting, an API check for notifications, dp
 * conversion and reading SQLite's change count.
 */
package apps.arcapps.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small helpers of the app: status bar, notification support, dp and row counts.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Makes the status bar translucent and pads the view by the status bar's height. The view's
     * minimum height grows by as much, so its content keeps that minimum below the bar.
     */
    public static void setTranslucentStatusBar(Activity activity, Window window, View view) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar height comes from the platform dimen resource; if it is not found the id
        // is 0 and nothing is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        // Each call adds the height again, so calling it twice on one view pads it twice.
        view.setMinimumHeight(view.getMinimumHeight() + height);
    }

    /**
     * Whether the notification feature is available (API 18+).
     */
    public static boolean isNotificationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 16 dp at density 1.33 gives 21.28, returned as 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Rows changed by the last statement on this connection.
     */
    public static int changedRowCount(SQLiteDatabase db) {
        // changes() counts rows of the last INSERT, UPDATE or DELETE on the same connection, so
        // call this on the db that ran it, before another statement.
        Cursor cursor = db.rawQuery("SELECT changes()", null);
        try {
            // A result with no row gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
