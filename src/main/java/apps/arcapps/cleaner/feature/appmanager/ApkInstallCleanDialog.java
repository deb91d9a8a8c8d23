/*
 * Confirm dialog for the APK tab. newInstance stores the action name and a ready-formatted message
 * in the arguments, which survive recreation, and keeps the callback in a plain field.
 * onCreateDialog rebuilds the title from the action, and only the positive button reaches the
 * callback.
 */
package apps.arcapps.cleaner.feature.appmanager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import apps.arcapps.cleaner.R;

/**
 * Asks to confirm installing or deleting the selected APK files; the callback runs on confirm.
 */
public class ApkInstallCleanDialog extends DialogFragment {
    private Callback callback;

    public static ApkInstallCleanDialog newInstance(Context context, Action action, long size, String label,
                                                    Callback callback) {
        ApkInstallCleanDialog dialog = new ApkInstallCleanDialog();
        Bundle args = new Bundle();
        // Stored by name and read back with valueOf, so the enum needs no Parcelable or
        // Serializable support.
        args.putString("action", action.name());
        // Formatted here with the label and a human-readable size from Formatter, so
        // onCreateDialog needs neither the size nor the label.
        args.putString("message", context.getString(action == Action.CLEAN
                        ? R.string.am_apk_clean_confirm : R.string.am_apk_install_confirm,
                label, Formatter.formatFileSize(context, size)));
        dialog.setArguments(args);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One string serves as both the title and the positive button text, for example am_clean
        // for CLEAN.
        int title = Action.valueOf(requireArguments().getString("action")) == Action.CLEAN
                ? R.string.am_clean : R.string.am_install;
        // A dialog restored after recreation has lost its callback: confirming then does nothing.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(title, (d, which) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public enum Action {
        INSTALL, CLEAN
    }

    public interface Callback {
        void onConfirm();
    }
}
