/* Stand-in for the RuiXue SDK (no registry serves it): answers logout. */
package com.ruixue.callback;

public interface OnLogoutCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
