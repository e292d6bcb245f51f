/* Stand-in for the RuiXue SDK (no registry serves it): legal texts by key. */
package com.ruixue.leagl;

import org.json.JSONException;
import org.json.JSONObject;

public class LegalData {
    private final JSONObject texts;

    private LegalData(JSONObject texts) {
        this.texts = texts;
    }

    public static LegalData fromJson(JSONObject json) throws JSONException {
        return new LegalData(json);
    }

    /** The text under key, or all texts for a null key. */
    public String getText(String key) {
        return key == null ? texts.toString() : texts.optString(key);
    }
}
