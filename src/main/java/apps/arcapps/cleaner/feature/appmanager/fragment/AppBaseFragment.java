/*
 * Base class for the app manager's list tabs. Subclasses build their list with inflateList, load
 * rows off the main thread and hand them to showLater, which posts them to the adapter and hides
 * the progress bar. selectionListener is passed by each subclass to its adapter; it stores the
 * count and tells the hosting AppManagerActivity so it can refresh the bar it shows. The bottom
 * bar is built lazily and reused, and sort requests are dropped until the view exists.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.AppExecutors;
import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.AppItem;
import apps.arcapps.cleaner.feature.appmanager.AppManagerActivity;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.adapter.AppAdapter;
import apps.arcapps.cleaner.utils.CacheLinearLayoutManager;

import java.util.List;

/**
 * A tab of the app manager: a selectable list, a sort order and a bottom bar of actions that
 * AppManagerActivity shows while the tab is current, with the selection count.
 */
public abstract class AppBaseFragment extends Fragment {
    private View bottomBar;
    private int selectedCount;

    /**
     * The count is stored before the activity is told, so getSelectedCount already returns the new
     * value when onSelectionChanged reads it. Outside AppManagerActivity the count is kept but
     * nobody is notified.
     */
    protected final AppAdapter.SelectionListener selectionListener = count -> {
        selectedCount = count;
        if (getActivity() instanceof AppManagerActivity) {
            ((AppManagerActivity) getActivity()).onSelectionChanged(this);
        }
    };

    protected abstract void applySortType(AppSortType sortType);

    protected abstract View createBottomBar();

    public final int getSelectedCount() {
        return selectedCount;
    }

    /** The bottom bar, made on first use. */
    public final View getBottomBar() {
        // Cached after the first call, so createBottomBar runs at most once per fragment instance,
        // even if the fragment's view is created again.
        if (bottomBar == null) {
            bottomBar = createBottomBar();
        }
        return bottomBar;
    }

    /** Sorts the list once its view exists. */
    public final void sort(AppSortType sortType) {
        // The adapter is made in the subclass's onCreateView, so a sort requested before that is
        // ignored, not stored for later.
        if (getView() != null) {
            applySortType(sortType);
        }
    }

    final View inflateList(LayoutInflater inflater, ViewGroup container, AppAdapter<?> adapter) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_app_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new CacheLinearLayoutManager(getActivity(), 0.5f));
        recyclerView.setAdapter(adapter);
        return root;
    }

    /** Shows rows loaded in the background, on the main thread, while the view exists. */
    final <T extends AppItem> void showLater(AppAdapter<T> adapter, List<T> items) {
        AppExecutors.runOnMainThread(() -> {
            // A background load may finish after the view is destroyed; the check then drops the
            // rows instead of looking up a progress bar that no longer exists.
            if (getView() != null) {
                adapter.setItems(items);
                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }
}
