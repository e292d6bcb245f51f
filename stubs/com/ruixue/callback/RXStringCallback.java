/* Stand-in for the RuiXue SDK (no registry serves it): the callback of calls that answer text. */
package com.ruixue.callback;

public interface RXStringCallback {
    void onSuccess(String param);

    void onFailed(int code, String desc, String extra);
}
