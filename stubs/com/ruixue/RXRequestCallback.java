/* Stand-in for the RuiXue SDK (no registry serves it): the callback that gets a whole response, {"code":...,"data":...}. */
package com.ruixue;

import org.json.JSONObject;

public interface RXRequestCallback {
    void onResponse(JSONObject response);
}
