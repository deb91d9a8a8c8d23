// Stand-in for the view styling library: tints a view with a colour.
package support.view.style;

import android.view.View;
import android.widget.TextView;

/**
 * Text views get the colour as text colour, other views as background.
 */
public class ViewStyler {
    public static void apply(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
