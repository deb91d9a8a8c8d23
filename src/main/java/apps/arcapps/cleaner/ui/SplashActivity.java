/*
 * Forwards the launcher straight to the home screen; finishing removes it from the back stack, so
 * back from home does not land here.
 */
package apps.arcapps.cleaner.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher entry: opens the home screen and finishes.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(TopActivity.createIntent(this));
        finish();
    }
}
