/*
 * Hosts the three app manager fragments in one container and switches between them by showing and
 * hiding rather than replacing, so each keeps its list and selection. onCreate reuses fragments
 * restored by tag and adds only the missing ones, then wires the tab RadioGroup and the sort
 * spinner. showTab moves the current fragment's bottom bar into the shared bar container and
 * refreshes the selection count.
 */
package apps.arcapps.cleaner.feature.appmanager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.fragment.ApkFragment;
import apps.arcapps.cleaner.feature.appmanager.fragment.AppBaseFragment;
import apps.arcapps.cleaner.feature.appmanager.fragment.InstalledFragment;
import apps.arcapps.cleaner.feature.appmanager.fragment.PreInstalledFragment;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * The app manager: a tab each for pre-installed apps, installed apps and APK files, the current
 * tab's bottom bar and selection count, and a sort choice applied to every tab.
 */
public class AppManagerActivity extends BaseActivity {
    /**
     * Index i matches fragments[i]: 0 is pre-installed, 1 installed and 2 APK. showTab treats a
     * RadioGroup child index as an index into this order.
     */
    private static final String[] TAGS = {"pre_installed", "installed", "apk"};
    private final AppBaseFragment[] fragments = new AppBaseFragment[3];
    private AppBaseFragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        setToolbarTitle(R.mipmap.ic_launcher, getString(R.string.am_title));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // After recreation the FragmentManager has already restored the fragments, so looking
            // them up by tag avoids adding a second copy of each.
            fragments[i] = (AppBaseFragment) fm.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new PreInstalledFragment() : i == 1 ? new InstalledFragment() : new ApkFragment();
                transaction.add(R.id.fragment_container, fragments[i], TAGS[i]);
            }
        }
        // commitNow attaches the fragments at once, before showTab below shows or hides them and
        // asks for a bottom bar.
        transaction.commitNow();

        RadioGroup tabs = findViewById(R.id.tabs);
        // Turns the checked button's id into its position among the group's children, which is the
        // index showTab expects.
        tabs.setOnCheckedChangeListener((group, id) -> showTab(group.indexOfChild(group.findViewById(id))));
        showTab(tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));

        Spinner sort = findViewById(R.id.sort_spinner);
        sort.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.am_sort_types)));
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (AppBaseFragment fragment : fragments) {
                    // Positions map to AppSortType.values() by order, so the am_sort_types array
                    // must list name, size and date in that order. Every tab is re-sorted, hidden
                    // ones included.
                    fragment.sort(AppSortType.values()[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showTab(int index) {
        current = fragments[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (AppBaseFragment fragment : fragments) {
            // Exactly one fragment ends up shown; hidden ones keep their views and adapters alive.
            transaction = fragment == current ? transaction.show(fragment) : transaction.hide(fragment);
        }
        transaction.commitNow();
        View bar = current.getBottomBar();
        ViewGroup container = findViewById(R.id.bottom_bar_container);
        // Empties the container so it holds only the current tab's bar. If getBottomBar returns a
        // view already placed here, removing it first lets addView accept it again.
        container.removeAllViews();
        container.addView(bar);
        onSelectionChanged(current);
    }

    /** Shows the selection count of the current tab. */
    public void onSelectionChanged(AppBaseFragment fragment) {
        // Counts reported by hidden tabs are ignored here; showTab picks them up when their tab is
        // shown.
        if (fragment == current) {
            ((TextView) findViewById(R.id.selected_count))
                    .setText(getString(R.string.am_selected_count, fragment.getSelectedCount()));
        }
    }
}
