/*
 * Resolves the app's theme and accent colour resources against a stored context, and sets
 * sans-serif typefaces on text views and buttons. Both factory methods build a new wrapper around
 * the given context each time, so nothing is cached and each getter reads the resource again.
 */
package apps.arcapps.cleaner.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apps.arcapps.cleaner.R;

/**
 * The app's theme and accent colours, and its fonts. The app ships no font files, so the fonts
 * are the system's sans-serif families.
 */
public class ThemeUtils {
    private final Context context;

    private ThemeUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a fresh instance on every call; there is no shared instance.
     */
    public static ThemeUtils getInstance(Context context) {
        return new ThemeUtils(context);
    }

    /**
     * Same result as getInstance.
     */
    public static ThemeUtils getTheme(Context context) {
        return getInstance(context);
    }

    public int getThemeColor() {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    public int getAccentColor() {
        return ContextCompat.getColor(context, R.color.accent_color);
    }

    public static void applyFont(AssetManager assets, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    /**
     * Buttons get the medium weight of the family, while text views get the normal one.
     */
    public static void applyFontToButton(AssetManager assets, Button button) {
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
