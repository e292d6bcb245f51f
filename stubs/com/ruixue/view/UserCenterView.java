/*
 * Stand-in for the RuiXue SDK (no registry serves it): the user center screen, a plain dialog that
 * also shows its config params and tells its close listener when it closes.
 */
package com.ruixue.view;

import android.app.Activity;

import com.ruixue.openapi.OnViewCloseListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterView extends DialogView {
    private Map<String, Object> configParams = new HashMap<>();
    private OnViewCloseListener closeListener;

    public UserCenterView(Activity activity, JSONObject given, Runnable onConfirm, Runnable onCancel) {
        super(activity, "userCenterUI", given, onConfirm, onCancel);
    }

    public void setWebViewCloseListener(OnViewCloseListener listener) {
        closeListener = listener;
    }

    public void setConfigParams(Map<String, Object> params) {
        configParams = params;
    }

    @Override
    protected String message() {
        return super.message() + "\n" + new JSONObject(configParams);
    }

    @Override
    protected void onClosed() {
        if (closeListener != null) {
            closeListener.onClosed(this);
        }
    }
}
