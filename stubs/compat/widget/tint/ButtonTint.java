// Stand-in for the button tint compat library: tints a button's background with a colour.
package compat.widget.tint;

import android.content.res.ColorStateList;
import android.widget.Button;

import androidx.core.view.ViewCompat;

/**
 * Button background tinting.
 */
public class ButtonTint {
    public static void apply(Button button, int color) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
    }
}
