/*
 * Dismisses the usage-access dialog when it is left by back or a touch outside; no pending
 * permission check is set on the fragment.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

import apps.arcapps.cleaner.feature.popup.PopupDialogs;

/**
 * The usage-access dialog cancelled by back or outside: the junk reminder stays off. The dialog is
 * let go.
 */
class UsageAccessNeutralListener implements DialogInterface.OnClickListener {
    final UsageAccessCallback callback;

    UsageAccessNeutralListener(UsageAccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogs.dismiss();
    }
}
