/*
 * Broadcast receiver that shows a short toast saying the game boost shortcut was created each time
 * it fires, without reading anything from the intent.
 */
package apps.arcapps.cleaner.battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import apps.arcapps.cleaner.R;

/**
 * Hears the launcher's callback after the game boost shortcut was pinned and says so.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, context.getString(R.string.game_boost_shortcut_created),
                Toast.LENGTH_SHORT).show();
    }
}
