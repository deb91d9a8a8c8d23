/*
 * Click handler for the uninstall button on the installed apps screen. With nothing selected it
 * prompts the user to choose an app; otherwise it starts one system DELETE intent per selected
 * package, and the system asks the user to confirm each uninstall.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.AppItem;

import java.util.List;

class UninstallClickListener implements View.OnClickListener {
        final InstalledFragment fragment;

        UninstallClickListener(InstalledFragment installedFragment) {
            fragment = installedFragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.adapter.getSelectedCount() == 0) {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.str_select_app), Toast.LENGTH_SHORT).show();
                return;
            }
            List<AppItem> selectedApps = fragment.adapter.getSelectedItems();
            // The activity check is part of the loop condition, so launching stops as soon as the
            // activity is gone or finishing.
            for (int i = 0; i < selectedApps.size() && fragment.getActivity() != null && !fragment.getActivity().isFinishing(); i++) {
                // A package name p becomes the opaque URI package:p, which is the form the DELETE
                // action expects.
                Uri uri = Uri.fromParts("package", selectedApps.get(i).packageName, null);
                Intent intent = new Intent("android.intent.action.DELETE", uri);
                fragment.startActivity(intent);
            }
        }
    }
