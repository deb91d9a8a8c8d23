/*
 * Passes the game boost icon and title to PlainActivity, which builds the whole screen; this class
 * adds nothing else.
 */
package apps.arcapps.cleaner.feature.gameboost;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.PlainActivity;

/**
 * Game boost screen that the home-screen shortcut opens: a plain titled screen.
 */
public class GameBoostPreShortcutActivity extends PlainActivity {
    public GameBoostPreShortcutActivity() {
        super(R.mipmap.ic_game_boost, R.string.title_game_boost);
    }
}
