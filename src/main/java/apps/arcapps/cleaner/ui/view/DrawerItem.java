/*
 * Styles a drawer row in code: vertically centred text, 48 dp minimum height, 16 dp side padding
 * and the same gap to its icon, clickable.
 */
package apps.arcapps.cleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import apps.arcapps.cleaner.utils.AppUtils;

/**
 * A row of the navigation drawer: its text and start icon come from the layout.
 */
public class DrawerItem extends AppCompatTextView {
    public DrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once at the screen's density; at 2.0 this gives 32 pixels.
        int padding = AppUtils.dpToPx(context, 16);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(AppUtils.dpToPx(context, 48));
        setPadding(padding, 0, padding, 0);
        setCompoundDrawablePadding(padding);
        setClickable(true);
    }
}
