/*
 * Click handler for the install button on the APK screen. It mirrors the clean button, but opens
 * the dialog with the INSTALL action and the fragment's installCallback.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.view.View;
import android.widget.Toast;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.ApkInstallCleanDialog;

class ApkInstallClickListener implements View.OnClickListener {
        final ApkFragment fragment;

        ApkInstallClickListener(ApkFragment apkFragment) {
            fragment = apkFragment;
        }

        @Override
        public void onClick(View v) {
            // An empty selection only shows a prompt toast, and a missing or finishing activity
            // makes the click do nothing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.adapter.getSelectedCount() == 0) {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.str_select_item_to_delete), Toast.LENGTH_SHORT).show();
            } else if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // The tag is the INSTALL enum name, so this dialog's tag differs from the clean
                // dialog's.
                ApkInstallCleanDialog.newInstance(fragment.getActivity().getApplicationContext(), ApkInstallCleanDialog.Action.INSTALL, fragment.adapter.getSelectedSize(), fragment.adapter.getSelectedLabel(), fragment.installCallback).show(fragment.getFragmentManager(), ApkInstallCleanDialog.Action.INSTALL.name());
            }
        }
    }
