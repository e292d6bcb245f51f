/*
 * Builds and shows a dialog from a layout resource. template inflates the layout and applies the
 * title, cancel, gravity and width settings to the dialog's window. It then hands the inflated
 * view to the caller's ViewInterface to bind, and only after that shows the dialog. One shared
 * instance serves all callers and keeps no state between calls.
 */
package com.pridarel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Shows a layout as a dialog and lets the caller bind its views. */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    public interface ViewInterface {
        /**
         * Called once per template call, before the dialog is shown, with the inflated root view,
         * its layout id and the dialog, so the caller can wire child views and close the dialog
         * itself.
         */
        void getChildView(View view, int layoutId, Dialog dialog);
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * widthRatio is the dialog's share of the screen width; a dialog that is not cancelable closes
     * only through its own views; noTitle drops the window title, as the layout has its own.
     */
    public void template(Activity activity, int layoutId, int gravity, float widthRatio, boolean cancelable,
                           boolean noTitle, ViewInterface viewInterface) {
        Dialog dialog = new Dialog(activity);
        if (noTitle) {
            // requestWindowFeature must run before setContentView, or the platform throws, which
            // is why this step comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = View.inflate(activity, layoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a fraction of the screen width in pixels, truncated: a 1080-pixel screen
        // with widthRatio 0.8 gives 864.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
        window.setAttributes(lp);
        // Binding runs before show, so the views are already wired when the dialog first appears.
        viewInterface.getChildView(view, layoutId, dialog);
        dialog.show();
    }
}
