/*
 * Dismisses the notifications dialog when it is left by back or a touch outside; it sets no
 * pending flag on the fragment, unlike the open-settings action.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

import apps.arcapps.cleaner.feature.popup.PopupDialogs;

/**
 * The notifications dialog cancelled by back or outside: the widget switch stays off. The dialog
 * is let go.
 */
class PopupNeutralListener implements DialogInterface.OnClickListener {
    final WidgetToggleListener listener;

    PopupNeutralListener(WidgetToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupDialogs.dismiss();
    }
}
