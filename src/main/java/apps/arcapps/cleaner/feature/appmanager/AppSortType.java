/*
 * Gives each sort order a comparator over AppItem for AppAdapter.setSortType. SIZE and DATE
 * compare b before a so they sort descending.
 */
package apps.arcapps.cleaner.feature.appmanager;

import java.util.Comparator;

/**
 * Orders of the app manager lists: label A to Z, largest first, newest first.
 */
public enum AppSortType {
    NAME, SIZE, DATE;

    public Comparator<AppItem> comparator() {
        switch (this) {
            case SIZE:
                // Sizes 10 and 30 come out as 30, then 10.
                return (a, b) -> Long.compare(b.size, a.size);
            case DATE:
                return (a, b) -> Long.compare(b.time, a.time);
            default:
                // Reached for NAME: case-insensitive label order.
                return (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.label, b.label);
        }
    }
}
