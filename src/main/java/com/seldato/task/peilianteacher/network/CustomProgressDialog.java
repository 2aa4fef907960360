/*
 * Shows a modal loading dialog, a spinner with an optional line of text, and keeps at most one
 * through a static field. showLoading dismisses any dialog still held before creating and showing
 * a new one. stopLoading dismisses the held dialog and forgets it.
 */
package com.seldato.task.peilianteacher.network;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the app; a new showLoading replaces the one showing.
 */
public class CustomProgressDialog extends Dialog {

    /**
     * The dialog last shown through showLoading; null after stopLoading.
     */
    private static CustomProgressDialog dialog;

    private CustomProgressDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // View.setPadding takes pixels, so the margin's size varies with screen density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        // With a null message, only the spinner is shown.
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
    }

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        // Clearing the previous dialog first means two spinners never pile up.
        stopLoading();
        dialog = new CustomProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        // cancelable decides whether Back dismisses it; touches outside never do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void stopLoading() {
        // Does nothing when no dialog is held, so it may be called when nothing is showing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
