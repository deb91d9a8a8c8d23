package apps.arcapps.cleaner.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import apps.arcapps.cleaner.R;

/**
 * Base of the app's screens: puts an icon and a title on the layout's toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected void setToolbarTitle(int icon, String title) {
        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setLogo(icon);
            toolbar.setTitle(title);
        }
    }
}
