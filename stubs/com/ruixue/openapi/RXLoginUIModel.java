/* Stand-in for the RuiXue SDK (no registry serves it): the settings of the login screen. */
package com.ruixue.openapi;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RXLoginUIModel {
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public void setIndulgeAuth(int indulgeAuth) {
        settings.put("indulgeAuth", indulgeAuth);
    }

    public void setLoginOpenid(String loginOpenid) {
        settings.put("loginOpenid", loginOpenid);
    }

    public void setMethod(String method) {
        settings.put("method", method);
    }

    public void setLogoResId(int logoResId) {
        settings.put("logoResId", logoResId);
    }

    public void setLoginType(int loginType) {
        settings.put("loginType", loginType);
    }

    public void setCaptchaLogin(boolean captchaLogin) {
        settings.put("captchaLogin", captchaLogin);
    }

    public void setPrivacyOne(String name, String url) {
        settings.put("privacyOne", Arrays.asList(name, url));
    }

    public void setPrivacyTwo(String name, String url) {
        settings.put("privacyTwo", Arrays.asList(name, url));
    }

    public void setPrivacyThree(String name, String url) {
        settings.put("privacyThree", Arrays.asList(name, url));
    }

    public void setLoginMode(int loginMode) {
        settings.put("loginMode", loginMode);
    }

    JSONObject toJson() {
        return new JSONObject(settings);
    }
}
