/*
 * Click handler for the action button on the pre-installed apps screen. With nothing selected it
 * shows a prompt; otherwise it stores the adapter's selection on the fragment and opens the system
 * app details screen for each selected package in turn.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.AppItem;

class PreInstalledDetailsClickListener implements View.OnClickListener {
        final PreInstalledFragment fragment;

        PreInstalledDetailsClickListener(PreInstalledFragment preInstalledFragment) {
            fragment = preInstalledFragment;
        }

        @Override
        public void onClick(View v) {
            // If the activity is already gone this test fails and execution falls through, but the
            // loop below then breaks before launching anything.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.adapter.getSelectedCount() == 0) {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.str_select_app), Toast.LENGTH_SHORT).show();
                return;
            }
            // The selection is kept in the fragment's selectedApps field, replacing whatever was
            // stored by the previous click.
            fragment.selectedApps = fragment.adapter.getSelectedItems();
            for (int i = 0; i < fragment.selectedApps.size(); i++) {
                // Checked before each launch, so the loop stops once the activity is gone or
                // finishing.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    break;
                }
                fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", fragment.selectedApps.get(i).packageName, null)));
            }
        }
    }
