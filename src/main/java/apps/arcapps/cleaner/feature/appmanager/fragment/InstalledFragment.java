/*
 * Tab of user-installed apps. onCreateView creates the adapter and registers with ItemRepository,
 * and both onResume and every repository change call reload. reload builds AppItem rows from
 * repository.getItems() in the background and hands them to showLater. The registration lasts from
 * onCreateView to onDestroyView, matching the view's lifetime. The bottom bar's click goes to
 * UninstallClickListener.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.data.repo.AppRepository;
import apps.arcapps.cleaner.data.repo.ItemRepository;
import apps.arcapps.cleaner.feature.appmanager.AppItem;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.adapter.AppAdapter;

/**
 * Lists the user-installed apps; the bottom bar uninstalls the selected ones. Reloads on resume and
 * on package changes.
 */
public final class InstalledFragment extends AppBaseFragment {
    AppAdapter<AppItem> adapter;
    /**
     * Kept in a field so the same object is passed to register and unregister; a new method
     * reference at each call would be a different object.
     */
    private final AppRepository.Listener repoListener = this::reload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ENABLED is passed as the AppsToShow mode, since this tab has no enabled/disabled switch.
        adapter = new AppAdapter<>(PreInstalledFragment.AppsToShow.ENABLED, selectionListener);
        ItemRepository.getInstance(requireContext()).register(repoListener);
        return inflateList(inflater, container, adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, while the fragment is still attached, so requireContext
        // succeeds.
        ItemRepository.getInstance(requireContext()).unregister(repoListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // The PackageManager and repository are fetched on the calling thread, before the
        // background task runs.
        final PackageManager pm = requireContext().getPackageManager();
        final ItemRepository repository = ItemRepository.getInstance(requireContext());
        AppExecutors.runInBackground(() -> showLater(adapter, AppItem.of(repository.getItems(), pm)));
    }

    @Override
    protected void applySortType(AppSortType sortType) {
        adapter.setSortType(sortType);
    }

    @Override
    protected View createBottomBar() {
        View bottomBar = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_bar_installed, null);
        bottomBar.setOnClickListener(new UninstallClickListener(this));
        return bottomBar;
    }
}
