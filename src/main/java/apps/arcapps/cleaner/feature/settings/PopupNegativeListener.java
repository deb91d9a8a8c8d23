/*
 * Dismisses the notifications dialog on cancel; unlike the open-settings action it sets no pending
 * flag on the fragment, so nothing turns the widget on at resume.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

import apps.arcapps.cleaner.feature.popup.PopupDialogs;

/**
 * Cancel of the notifications dialog: the widget switch stays off. The dialog is let go.
 */
class PopupNegativeListener implements DialogInterface.OnClickListener {
    final WidgetToggleListener listener;

    PopupNegativeListener(WidgetToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogs.dismiss();
    }
}
