/*
 * Builds a ListView over ItemRepository's items once, in onCreate. Each row's check box reads and
 * writes the chosen ObservableIgnoreList directly, so every change is stored at once and there is
 * no save step. The title and the store both follow the "junk" extra.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.repo.AppInfo;
import apps.arcapps.cleaner.data.repo.ItemRepository;
import apps.arcapps.cleaner.ignore.store.IgnoreStore;
import apps.arcapps.cleaner.ignore.store.JunkIgnoreStore;
import apps.arcapps.cleaner.ignore.store.ObservableIgnoreList;
import apps.arcapps.cleaner.ui.base.BaseActivity;

/**
 * The installed apps with a check box each, checked when the app is in the ignore list. Checking
 * adds the app to the list and unchecking removes it. The "junk" extra picks JunkIgnoreStore
 * instead of IgnoreStore.
 */
public class IgnoreListActivity extends BaseActivity {

    /**
     * Without the extra, getBooleanExtra returns false and the general IgnoreStore is used.
     */
    static Intent createIntent(Context context, boolean junk) {
        return new Intent(context, IgnoreListActivity.class).putExtra("junk", junk);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        boolean junk = getIntent().getBooleanExtra("junk", false);
        // Both stores share the ObservableIgnoreList type, so the row code below works for either.
        final ObservableIgnoreList store = junk ? JunkIgnoreStore.getInstance(this) : IgnoreStore.getInstance(this);
        setToolbarTitle(R.mipmap.ic_settings,
                getString(junk ? R.string.pref_title_ignore_list_junk : R.string.pref_title_ignore_list));
        ListView listView = findViewById(R.id.ignore_list);
        // Resource id 0 is passed because getView inflates item_ignore_app itself; ArrayAdapter
        // never builds a row view of its own here.
        listView.setAdapter(new ArrayAdapter<AppInfo>(this, 0, ItemRepository.getInstance(this).getItems()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is. The layout's root must be a CheckBox for this
                // cast to hold.
                CheckBox box = (CheckBox) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_ignore_app, parent, false));
                final String packageName = getItem(position).getPackageName();
                // Cleared first, so setting a reused row's state changes no list.
                box.setOnCheckedChangeListener(null);
                box.setText(getItem(position).getAppName());
                // getIgnored is queried on every bind, so each row shows the store's state at the
                // moment it scrolls into view.
                box.setChecked(store.getIgnored().contains(packageName));
                // packageName is captured per bind, so a recycled box writes to the package of its
                // current row.
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        store.add(packageName);
                    } else {
                        store.remove(packageName);
                    }
                });
                return box;
            }
        });
    }
}
