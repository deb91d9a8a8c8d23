/*
 * Sets the fragment's pending permission check, reached through the usage-access callback, so the
 * resume after the user returns from the settings screen checks access again.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

/**
 * "Open settings" of the usage-access dialog. The dialog has started the usage-access settings;
 * the access is checked again at the next resume.
 */
class UsageAccessPositiveListener implements DialogInterface.OnClickListener {
    final UsageAccessCallback callback;

    UsageAccessPositiveListener(UsageAccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the flag is set; the check itself waits for the resume.
        callback.fragment.pendingPermissionCheck = true;
    }
}
