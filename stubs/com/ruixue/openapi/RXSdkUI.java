/*
 * Stand-in for the RuiXue SDK (no registry serves it): its screens. Each is a plain dialog titled
 * with the screen's name that shows what it was given; confirming answers success with that,
 * cancelling answers failure with a code and msg.
 */
package com.ruixue.openapi;

import static com.ruixue.RuiXueSdk.json;

import android.app.Activity;

import com.ruixue.RXJSONCallback;
import com.ruixue.RXRequestCallback;
import com.ruixue.callback.RXUICallback;
import com.ruixue.leagl.LegalData;
import com.ruixue.view.DialogView;
import com.ruixue.view.UserCenterView;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class RXSdkUI {
    private static final RXSdkUI INSTANCE = new RXSdkUI();

    public static RXSdkUI getInstance() {
        return INSTANCE;
    }

    private static JSONObject cancelled(String screen) {
        return json("code", -1, "msg", screen + " cancelled");
    }

    private static IRXView uiView(Activity activity, String screen, JSONObject given, RXUICallback callback) {
        return new DialogView(activity, screen, given, () -> callback.onSuccess(given),
                () -> callback.onFailed(cancelled(screen)));
    }

    private static IRXView jsonView(Activity activity, String screen, JSONObject given, RXJSONCallback callback) {
        return new DialogView(activity, screen, given, () -> callback.onSuccess(given),
                () -> callback.onFailed(cancelled(screen)));
    }

    public void showLoginUI(Activity activity, RXLoginUIModel model, RXRequestCallback callback) {
        JSONObject given = model.toJson();
        new DialogView(activity, "loginUI", given, () -> callback.onResponse(json("code", 0, "data", given)),
                () -> callback.onResponse(cancelled("loginUI"))).show();
    }

    public IRXView findPassWordUI(Activity activity, RXUICallback callback) {
        return uiView(activity, "findPassWordUI", new JSONObject(), callback);
    }

    public IRXView registerUI(Activity activity, int registerType, RXUICallback callback) {
        return uiView(activity, "registerUI", json("registerType", registerType), callback);
    }

    public IRXView userCenterUI(Activity activity, Map<String, Object> params, RXUICallback callback) {
        JSONObject given = new JSONObject(params);
        return new UserCenterView(activity, given, () -> callback.onSuccess(given),
                () -> callback.onFailed(cancelled("userCenterUI")));
    }

    public IRXView applyForDeregisterUI(Activity activity, Map<String, Object> params, RXUICallback callback) {
        return uiView(activity, "applyForDeregisterUI", new JSONObject(params), callback);
    }

    public IRXView changePwdUI(Activity activity, boolean needOldPassword, RXJSONCallback callback) {
        return jsonView(activity, "changePwdUI", json("needOldPassword", needOldPassword), callback);
    }

    public IRXView bindPhoneUI(Activity activity, RXUICallback callback) {
        return uiView(activity, "bindPhoneUI", new JSONObject(), callback);
    }

    public IRXView unBindPhoneUI(Activity activity, RXUICallback callback) {
        return uiView(activity, "unBindPhoneUI", new JSONObject(), callback);
    }

    public IRXView bindEmailUI(Activity activity, RXUICallback callback) {
        return uiView(activity, "bindEmailUI", new JSONObject(), callback);
    }

    public IRXView unBindEmailUI(Activity activity, RXUICallback callback) {
        return uiView(activity, "unBindEmailUI", new JSONObject(), callback);
    }

    public IRXView destroyAccountStatusView(Activity activity, String okButtonText, RXUICallback callback) {
        return uiView(activity, "destroyAccountStatusView", json("okButtonText", okButtonText), callback);
    }

    public IRXView realAuthUI(Activity activity, boolean cancelable, RXJSONCallback callback) {
        return jsonView(activity, "realAuthUI", json("cancelable", cancelable), callback);
    }

    public IRXView helperCenterUI(Activity activity, Map<String, Object> params, RXUICallback callback) {
        return uiView(activity, "helperCenterUI", new JSONObject(params), callback);
    }

    public IRXView chatServiceUI(Activity activity, Map<String, Object> params, boolean lightTheme, RXUICallback callback) {
        return uiView(activity, "chatServiceUI", json("params", params, "lightTheme", lightTheme), callback);
    }

    public IRXView limitUI(Activity activity, String title, String context, String buttonText, RXJSONCallback callback) {
        return jsonView(activity, "limitUI", json("title", title, "context", context, "buttonText", buttonText), callback);
    }

    public IRXView userPrivacyPolicy(Activity activity, LegalData legalData, String key, RXJSONCallback callback) {
        return jsonView(activity, "userPrivacyPolicy", json("key", key, "text", legalData.getText(key)), callback);
    }

    public IRXView userPrivacyPolicy(Activity activity, String title, String content, RXJSONCallback callback) {
        return jsonView(activity, "userPrivacyPolicy", json("title", title, "content", content), callback);
    }

    public IRXView permissionUI(Activity activity, LegalData legalData, RXJSONCallback callback) {
        return jsonView(activity, "permissionUI", json("text", legalData.getText(null)), callback);
    }

    public IRXView protocolView(Activity activity, String key, List<String> keyList) {
        return new DialogView(activity, "protocolView", json("key", key, "keyList", keyList), null, null);
    }

    public IRXView openWebView(Activity activity, String url, String title) {
        return new DialogView(activity, "openWebView", json("url", url, "title", title), null, null);
    }
}
