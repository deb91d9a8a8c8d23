// Stand-in for the analytics SDK: writes each event to the log instead of sending it.
package apps.arcapps.cleaner.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Event logging.
 */
public class Analytics {
    public static void logEvent(Context context, String event, String value) {
        Log.i("Analytics", event + " = " + value);
    }
}
