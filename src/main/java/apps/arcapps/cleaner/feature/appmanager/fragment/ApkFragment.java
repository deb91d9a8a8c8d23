/*
 * The APK tab. onCreateView builds an adapter and starts a scan. reload walks external storage on
 * the shared background thread, turns each .apk file into an ApkItem and hands the list to
 * showLater. The bottom bar's clean and install buttons go to listeners that hold this fragment,
 * and the fragment also keeps a clean callback and an install callback bound to itself.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.ApkItem;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.adapter.AppAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the .apk files found on external storage; the bottom bar deletes or installs the selected
 * ones after a confirm dialog.
 */
public final class ApkFragment extends AppBaseFragment {
    AppAdapter<ApkItem> adapter;
    final ApkCleanCallback cleanCallback = new ApkCleanCallback(this);
    final ApkInstallCallback installCallback = new ApkInstallCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filter is always ENABLED here, so APK rows are never faded.
        adapter = new AppAdapter<>(PreInstalledFragment.AppsToShow.ENABLED, selectionListener);
        // Started before the list view exists; the results reach the adapter through showLater.
        reload();
        return inflateList(inflater, container, adapter);
    }

    /** Scans external storage again in the background. */
    void reload() {
        // Taken on the calling thread, because requireContext throws once the fragment is
        // detached, which could happen before the task runs.
        final PackageManager pm = requireContext().getPackageManager();
        AppExecutors.runInBackground(() -> {
            List<ApkItem> items = new ArrayList<>();
            findApks(Environment.getExternalStorageDirectory(), pm, items);
            // Runs on the background thread, so showLater receives the list off the main thread.
            showLater(adapter, items);
        });
    }

    private static void findApks(File dir, PackageManager pm, List<ApkItem> out) {
        // listFiles returns null for a directory that cannot be read or on an I/O error, and the
        // loop condition treats that as empty.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Recurses into every subdirectory, so the recursion depth follows the depth of
                // the directory tree.
                findApks(files[i], pm, out);
            } else if (files[i].getName().toLowerCase().endsWith(".apk")) {
                out.add(ApkItem.of(files[i], pm));
            }
        }
    }

    @Override
    protected void applySortType(AppSortType sortType) {
        adapter.setSortType(sortType);
    }

    @Override
    protected View createBottomBar() {
        // Inflated without a parent, because the activity adds the bar to its own bottom bar
        // container.
        View bottomBar = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_bar_apk, null);
        bottomBar.findViewById(R.id.clean_button).setOnClickListener(new ApkCleanClickListener(this));
        bottomBar.findViewById(R.id.install_button).setOnClickListener(new ApkInstallClickListener(this));
        return bottomBar;
    }
}
