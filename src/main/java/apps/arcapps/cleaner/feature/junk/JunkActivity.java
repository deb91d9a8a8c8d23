package apps.arcapps.cleaner.feature.junk;

import android.os.Bundle;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * Junk clean screen that the junk notification opens: a plain titled screen.
 */
public class JunkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setToolbarTitle(R.mipmap.ic_launcher, getString(R.string.title_junk));
    }
}
