/*
 * Builds a simple screen from an icon and a title resource given by the subclass constructor.
 */
package apps.arcapps.cleaner.ui.base;

import android.os.Bundle;

import apps.arcapps.cleaner.R;

/**
 * A plain titled screen: a toolbar with an icon and a title over one text view.
 */
public abstract class PlainActivity extends BaseActivity {
    private final int icon;
    private final int title;

    protected PlainActivity(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // The layout must be set first, because setToolbarTitle looks the toolbar up in it; before
        // that only the window title would change.
        setToolbarTitle(icon, getString(title));
    }
}
