/*
 * Stand-in for the RuiXue SDK (no registry serves it): one of its screens as a plain dialog, titled
 * with the screen's name and showing what it was given. Its confirm button runs onConfirm; its
 * cancel button, or cancelling it, runs onCancel.
 */
package com.ruixue.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.ruixue.openapi.IRXView;

public class DialogView implements IRXView {
    private final Activity activity;
    private final String screen;
    private final Object given;
    private final Runnable onConfirm;
    private final Runnable onCancel;

    public DialogView(Activity activity, String screen, Object given, Runnable onConfirm, Runnable onCancel) {
        this.activity = activity;
        this.screen = screen;
        this.given = given;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    protected String message() {
        return String.valueOf(given).replace("\\/", "/");
    }

    protected void onClosed() {
    }

    @Override
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(screen)
                .setMessage(message())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> run(onConfirm))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> run(onCancel))
                .setOnCancelListener(dialog -> run(onCancel))
                .setOnDismissListener(dialog -> onClosed())
                .show();
    }
}
