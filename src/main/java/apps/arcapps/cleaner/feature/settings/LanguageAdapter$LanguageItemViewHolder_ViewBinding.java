/*
 * Binds a language row's check box and name label into its view holder, and attaches a click
 * listener to the row's item view. Unbinding drops the holder's view references.
 */
package apps.arcapps.cleaner.feature.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import apps.arcapps.cleaner.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageAdapter$LanguageItemViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.LanguageItemViewHolder target;

    public LanguageAdapter$LanguageItemViewHolder_ViewBinding(LanguageAdapter.LanguageItemViewHolder holder, View view) {
        this.target = holder;
        // Each required lookup throws if the id is missing from the row layout, so a renamed id
        // fails when the row is bound rather than later.
        holder.checkBox = Utils.findRequiredViewAsType(view, R.id.cb_selection, "field 'checkBox'", CheckBox.class);
        holder.languageString = Utils.findRequiredViewAsType(view, R.id.tv_language_name, "field 'languageString'", TextView.class);
        Utils.findRequiredView(view, R.id.item_view, "method 'onItemClick'").setOnClickListener(new ItemClickListener(this, holder));
    }

    @Override
    public void unbind() {
        // Releases the bound views of the holder
        if (target != null) {
            target.checkBox = null;
            target.languageString = null;
            // Clearing target makes any later unbind call do nothing.
            target = null;
        }
    }
}
