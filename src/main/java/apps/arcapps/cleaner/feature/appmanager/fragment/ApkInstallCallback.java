/*
 * Confirmation handler for installing the selected APKs. For each selected path it checks that the
 * file opens as a jar archive, then starts a VIEW intent with the APK MIME type, so one installer
 * screen is launched per valid file. On Android N and later the data is a content URI from
 * FileProvider; before that it is a plain file URI.
 */
package apps.arcapps.cleaner.feature.appmanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import apps.arcapps.cleaner.feature.appmanager.ApkInstallCleanDialog;
import apps.arcapps.cleaner.feature.appmanager.ApkItem;

import java.io.File;
import java.util.List;
import java.util.jar.JarFile;

class ApkInstallCallback implements ApkInstallCleanDialog.Callback {
        final ApkFragment fragment;

        ApkInstallCallback(ApkFragment apkFragment) {
            fragment = apkFragment;
        }

        @Override
        public void onConfirm() {
            List<ApkItem> selectedApks = fragment.adapter.getSelectedItems();
            for (int i = 0; i < selectedApks.size(); i++) {
                String apkPath = selectedApks.get(i).path;
                // An APK that cannot be opened as a jar is skipped
                boolean corruptedApk = false;
                // Opening and closing a JarFile is the only validity test, and any exception, such
                // as a missing file, marks the item as corrupted so it is skipped.
                try {
                    new JarFile(new File(apkPath)).close();
                } catch (Exception e) {
                    corruptedApk = true;
                }
                if (!corruptedApk) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // This returns from the whole method, so once the activity is gone or
                        // finishing no later item is launched either.
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        // The read grant lets the installer open the content URI; setFlags
                        // replaces the intent's flags rather than adding to them.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(fragment.getActivity(), "com.talpa.palmclean.fileprovider", new File(apkPath)), "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                        // The pre-N path starts the installer in a new task and grants nothing,
                        // since a file URI needs no grant.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    fragment.startActivity(intent);
                }
            }
        }
    }
