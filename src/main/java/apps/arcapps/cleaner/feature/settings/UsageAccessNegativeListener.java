/*
 * Dismisses the usage-access dialog on cancel; unlike the open-settings button it sets no pending
 * permission check on the fragment.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

import apps.arcapps.cleaner.feature.popup.PopupDialogs;

/**
 * Cancel of the usage-access dialog: the junk reminder stays off. The dialog is let go.
 */
class UsageAccessNegativeListener implements DialogInterface.OnClickListener {
    final UsageAccessCallback callback;

    UsageAccessNegativeListener(UsageAccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogs.dismiss();
    }
}
