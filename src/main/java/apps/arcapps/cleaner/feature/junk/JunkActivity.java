/*
 * Gives PlainActivity the launcher icon and the junk title; all layout and behaviour come from
 * PlainActivity.
 */
package apps.arcapps.cleaner.feature.junk;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;

/**
 * Junk clean screen that the junk notification opens: a plain titled screen.
 */
public class JunkActivity extends PlainActivity {
    public JunkActivity() {
        super(R.mipmap.ic_launcher, R.string.title_junk);
    }
}
