/*
 * Binding that looks up the pre-installed screen's two radio buttons, radio group, list and
 * progress bar in the inflated view. It assigns them to the fragment's package-private fields
 * after the base binding has done its own lookups.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import apps.arcapps.cleaner.R;

import butterknife.internal.Utils;

public final class PreInstalledFragment_ViewBinding extends AppBaseFragment_ViewBinding {
  public PreInstalledFragment_ViewBinding(PreInstalledFragment target, View source) {
    super(target, source);

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error raised when it does not.
    target.mDisableButton = Utils.findRequiredViewAsType(source, R.id.disable_button, "field 'mDisableButton'", RadioButton.class);
    target.mEnableButton = Utils.findRequiredViewAsType(source, R.id.enable_button, "field 'mEnableButton'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
