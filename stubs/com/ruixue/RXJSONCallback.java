/* Stand-in for the RuiXue SDK (no registry serves it): the callback of most SDK calls. */
package com.ruixue;

import com.ruixue.error.RXException;

import org.json.JSONObject;

public interface RXJSONCallback {
    void onSuccess(JSONObject param);

    void onFailed(JSONObject param);

    default void onError(RXException error) {
    }
}
