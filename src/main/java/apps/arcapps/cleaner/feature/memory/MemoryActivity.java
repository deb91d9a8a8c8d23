/*
 * Gives PlainActivity the launcher icon and the memory title; the screen itself comes from
 * PlainActivity.
 */
package apps.arcapps.cleaner.feature.memory;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;

/**
 * Memory boost screen that the memory notification opens: a plain titled screen.
 */
public class MemoryActivity extends PlainActivity {
    public MemoryActivity() {
        super(R.mipmap.ic_launcher, R.string.title_memory);
    }
}
