/*
 * Static holder of one AlertDialog and one Toast, both kept in static fields so a new one replaces
 * the old. show dismisses any previous dialog first, and dismissAll also cancels the tip. All
 * calls create or touch UI objects and belong on the main thread.
 */
package apps.arcapps.cleaner.feature.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import apps.arcapps.cleaner.util.AppLog;

/**
 * The permission dialog that points to a settings screen, and the short tip shown when a
 * permission is refused. At most one of each is shown at a time.
 */
public final class PopupDialogs {

    private static AlertDialog dialog;
    private static Toast tip;

    private PopupDialogs() {
    }

    /**
     * Shows desc, then the teach line ("turn on the app" and the name of the switch to allow).
     * The positive button starts the intent and then calls its listener; the negative button
     * calls its listener; cancelling the dialog (back or outside) calls the neutral listener.
     */
    public static void show(final Activity activity, final Intent intent, String desc, String positive,
            String negative, String teach, String allow, final DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener, final DialogInterface.OnClickListener neutralListener) {
        // The previous dialog is closed before the finishing check, so a call from a finishing
        // activity still removes an old dialog.
        dismiss();
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        // For example, desc "Needs access", teach "Turn on the app" and allow "Allow" give "Needs
        // access", a blank line, then "Turn on the app → Allow". Cancelling is reported to the
        // neutral listener with BUTTON_NEUTRAL; the dialog has no neutral button, so that listener
        // only ever sees cancels.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(desc + "\n\n" + teach + " \u2192 " + allow)
                .setPositiveButton(positive, (d, which) -> {
                    // A missing settings screen is only logged, and positiveListener still runs
                    // afterwards.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLog.error("PopupDialogs", "no screen for " + intent);
                    }
                    positiveListener.onClick(d, which);
                })
                .setNegativeButton(negative, negativeListener)
                .setOnCancelListener(d -> neutralListener.onClick(d, DialogInterface.BUTTON_NEUTRAL))
                .show();
    }

    /**
     * Shows the text as a long toast. The window manager and view are not needed for a toast;
     * callers pass null as the view.
     */
    public static void showWindowTip(Activity activity, WindowManager windowManager, View view, String text) {
        // The old tip is cancelled first, so repeated calls do not queue long toasts one after
        // another.
        if (tip != null) {
            tip.cancel();
        }
        // The toast is built on the application context, so it does not hold on to the activity.
        tip = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
        tip.show();
    }

    /**
     * Closes the dialog, if one is showing.
     */
    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so the next dismiss does nothing.
            dialog = null;
        }
    }

    /**
     * Closes the dialog and the tip.
     */
    public static void dismissAll() {
        dismiss();
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
