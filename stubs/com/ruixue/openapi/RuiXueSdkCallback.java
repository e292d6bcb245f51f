/* Stand-in for the RuiXue SDK (no registry serves it): told of logouts and account switches. */
package com.ruixue.openapi;

public interface RuiXueSdkCallback {
    void onLogout(int code, String desc);

    boolean onSwitchAccount(int code, String desc);
}
