package apps.arcapps.cleaner.feature.memory;

import android.os.Bundle;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * Memory boost screen that the memory notification opens: a plain titled screen.
 */
public class MemoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setToolbarTitle(R.mipmap.ic_launcher, getString(R.string.title_memory));
    }
}
