/* Stand-in for the RuiXue SDK (no registry serves it): the callback of the SDK's screens. */
package com.ruixue.callback;

import org.json.JSONObject;

import java.util.Map;

public interface RXUICallback {
    void onSuccess(JSONObject param);

    void onFailed(JSONObject param);

    Map<String, Object> onClickHandle(Map<String, Object> param);
}
