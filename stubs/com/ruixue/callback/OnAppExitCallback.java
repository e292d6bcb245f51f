/* Stand-in for the RuiXue SDK (no registry serves it): answers a confirmed exit. */
package com.ruixue.callback;

public interface OnAppExitCallback {
    void onExitConfirm(String extra);
}
