/*
 * RecyclerView adapter shared by the app manager tabs, holding a sorted row list and a set of
 * selected rows. setItems and setSortType keep the list in the current order, and toggle flips a
 * row in the set and reports the new count to the SelectionListener. The selection helpers return
 * the selected rows in list order, their summed size and their joined labels.
 */
package apps.arcapps.cleaner.feature.appmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.feature.appmanager.AppItem;
import apps.arcapps.cleaner.feature.appmanager.AppSortType;
import apps.arcapps.cleaner.feature.appmanager.fragment.PreInstalledFragment.AppsToShow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sorted rows (label and detail) with a check mark each; a tap toggles the row's selection.
 * Disabled apps are drawn faded.
 */
public class AppAdapter<T extends AppItem> extends RecyclerView.Adapter<AppAdapter.Holder> {
    private final List<T> items = new ArrayList<>();
    /**
     * Membership uses equals and hashCode, which AppItem does not override, so selection is by
     * object identity.
     */
    private final Set<T> selected = new HashSet<>();
    private final SelectionListener listener;
    private AppsToShow appsToShow;
    private AppSortType sortType = AppSortType.NAME;

    public AppAdapter(AppsToShow appsToShow, SelectionListener listener) {
        this.appsToShow = appsToShow;
        this.listener = listener;
    }

    /** Replaces the rows and clears the selection. */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        items.addAll(newItems);
        selected.clear();
        // Re-sorting with the stored type puts the new rows in the chosen order and notifies the
        // view.
        setSortType(sortType);
        // Reports 0 because the selection was just cleared.
        listener.onSelectionChanged(0);
    }

    public void setAppsToShow(AppsToShow appsToShow) {
        this.appsToShow = appsToShow;
        // Clears the rows and the selection, since rows loaded for the old filter no longer apply.
        setItems(new ArrayList<T>());
    }

    public void setSortType(AppSortType sortType) {
        this.sortType = sortType;
        // List.sort is stable, so rows that compare equal keep their previous relative order.
        items.sort(sortType.comparator());
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void toggle(int position) {
        T item = items.get(position);
        // remove returns false when the item was not selected, and then it is added, so one call
        // selects a row and the next deselects it.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        notifyItemChanged(position);
        listener.onSelectionChanged(selected.size());
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The selected rows in list order. */
    public List<T> getSelectedItems() {
        // Copying the list and retaining the selected rows keeps list order: rows [A, B, C] with
        // {C, A} selected give [A, C].
        List<T> result = new ArrayList<>(items);
        result.retainAll(selected);
        return result;
    }

    public long getSelectedSize() {
        long size = 0;
        for (T item : selected) {
            // Summed as a long, so totals past 2 GB do not overflow.
            size += item.size;
        }
        return size;
    }

    public String getSelectedLabel() {
        List<String> labels = new ArrayList<>();
        for (T item : getSelectedItems()) {
            labels.add(item.label);
        }
        // For example "Alpha, Beta"; an empty string when nothing is selected.
        return TextUtils.join(", ", labels);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((CheckedTextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = items.get(position);
        // Label and detail share one text view, on two lines.
        holder.text.setText(item.label + "\n" + item.getDetail(holder.text.getContext()));
        holder.text.setChecked(selected.contains(item));
        // Rows are drawn at half opacity only when the adapter shows disabled apps.
        holder.text.setAlpha(appsToShow == AppsToShow.DISABLED ? 0.5f : 1f);
        // Reads the position at click time, because the position bound here goes stale once rows
        // move.
        holder.text.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView view) {
            super(view);
            text = view;
        }
    }
}
