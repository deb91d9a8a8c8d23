/*
 * Extends DebouncingOnClickListener, so a second tap that arrives right after the first is
 * dropped. doClick only forwards to LanguageItemViewHolder.onItemClick.
 */
package apps.arcapps.cleaner.feature.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click on a language row, as bound by the holder's ViewBinding: calls the holder's onItemClick.
 */
class ItemClickListener extends DebouncingOnClickListener {
    private final LanguageAdapter.LanguageItemViewHolder holder;

    ItemClickListener(LanguageAdapter$LanguageItemViewHolder_ViewBinding binding, LanguageAdapter.LanguageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onItemClick();
    }
}
