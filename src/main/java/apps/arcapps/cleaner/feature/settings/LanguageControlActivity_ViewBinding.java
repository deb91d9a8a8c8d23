/*
 * Looks up the activity's recycler view in the given root and stores it in the activity's field.
 * Unbind clears that field and the target, so a second call does nothing.
 */
package apps.arcapps.cleaner.feature.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageControlActivity_ViewBinding implements Unbinder {
    private LanguageControlActivity target;

    public LanguageControlActivity_ViewBinding(LanguageControlActivity activity, View view) {
        this.target = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Releases the bound views of the activity
        if (target != null) {
            target.recyclerView = null;
            target = null;
        }
    }
}
