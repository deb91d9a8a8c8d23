package apps.arcapps.cleaner.feature.gameboost;

import android.os.Bundle;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * Game boost screen that the home-screen shortcut opens: a plain titled screen.
 */
public class GameBoostPreShortcutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setToolbarTitle(R.mipmap.ic_game_boost, getString(R.string.title_game_boost));
    }
}
