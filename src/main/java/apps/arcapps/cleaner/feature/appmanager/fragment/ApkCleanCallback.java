/*
 * Handles confirmation of the APK clean dialog. It walks the adapter's selected items and passes
 * each one with a path to JunkSizeStats.record as a File. It then reloads the fragment's list and
 * shows a short success toast.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import apps.arcapps.cleaner.R;
import apps.arcapps.cleaner.feature.appmanager.ApkInstallCleanDialog;
import apps.arcapps.cleaner.feature.appmanager.ApkItem;
import apps.arcapps.cleaner.feature.junk.model.JunkSizeStats;

import java.io.File;
import java.util.List;

class ApkCleanCallback implements ApkInstallCleanDialog.Callback {
        final ApkFragment fragment;

        ApkCleanCallback(ApkFragment apkFragment) {
            fragment = apkFragment;
        }

        @Override
        public void onConfirm() {
            List<ApkItem> selectedApks = fragment.adapter.getSelectedItems();
            for (int i = 0; i < selectedApks.size(); i++) {
                ApkItem apk = selectedApks.get(i);
                // Items with a null or empty path are skipped rather than turned into a File, so
                // the reload and toast still happen.
                if (!TextUtils.isEmpty(apk.path)) {
                    JunkSizeStats.record(new File(apk.path));
                }
            }
            fragment.reload();
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.apk_delete_success), Toast.LENGTH_SHORT).show();
        }
    }
