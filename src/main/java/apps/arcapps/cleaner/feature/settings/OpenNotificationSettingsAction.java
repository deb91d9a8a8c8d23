/*
 * Marks the settings fragment, through the widget toggle listener, so that its next resume can
 * turn the widget on.
 */
package apps.arcapps.cleaner.feature.settings;

import android.content.DialogInterface;

/**
 * "Open settings" of the notifications dialog. The dialog has started its settings intent; the
 * widget is turned on at the next resume once notifications are allowed.
 */
class OpenNotificationSettingsAction implements DialogInterface.OnClickListener {
    final WidgetToggleListener listener;

    OpenNotificationSettingsAction(WidgetToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a flag is set here; nothing is enabled until the fragment resumes and reads it.
        listener.fragment.pendingWidgetEnable = true;
    }
}
