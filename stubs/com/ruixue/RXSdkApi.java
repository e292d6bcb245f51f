/*
 * Stand-in for the RuiXue SDK (no registry serves it): the API object that RuiXueSdk.getRXSdkApi()
 * returns. Accounts live in memory, keyed by "account" with a "password"; billing always answers
 * unpaid; createRequest sends a real HTTP request to the first base URL.
 */
package com.ruixue;

import static com.ruixue.RuiXueSdk.answer;
import static com.ruixue.RuiXueSdk.fail;
import static com.ruixue.RuiXueSdk.json;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ruixue.callback.OnLogoutCallback;
import com.ruixue.callback.RXStringCallback;
import com.ruixue.net.RXRequest;
import com.ruixue.openapi.RuiXueSdkCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RXSdkApi {
    private final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private Map<String, Object> current;

    /** Changes the current account; answers an error text, or null when done. */
    private interface Change {
        String apply(Map<String, Object> account);
    }

    boolean isLoggedIn() {
        return current != null;
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /** An account's fields without its password. */
    private static JSONObject info(Map<String, Object> account) {
        Map<String, Object> info = new HashMap<>(account);
        info.remove("password");
        return new JSONObject(info);
    }

    private void onCurrent(RXJSONCallback callback, Change change) {
        if (current == null) {
            fail(callback, 2, "not logged in");
            return;
        }
        String error = change.apply(current);
        if (error != null) {
            fail(callback, 3, error);
            return;
        }
        JSONObject info = info(current);
        answer(() -> callback.onSuccess(info));
    }

    /** Sets key from the map; an absent value is the error. */
    private static Change set(Map<String, Object> map, String key) {
        return account -> {
            if (str(map, key).isEmpty()) {
                return key + " is required";
            }
            account.put(key, str(map, key));
            return null;
        };
    }

    private static Change remove(String key) {
        return account -> account.remove(key) == null ? "no " + key + " bound" : null;
    }

    public void register(Map<String, Object> map, RXJSONCallback callback) {
        String account = str(map, "account");
        if (account.isEmpty() || str(map, "password").isEmpty()) {
            fail(callback, 1, "account and password are required");
        } else if (accounts.containsKey(account)) {
            fail(callback, 1, "account exists: " + account);
        } else {
            Map<String, Object> created = new HashMap<>(map);
            created.put("openid", UUID.randomUUID().toString());
            accounts.put(account, created);
            JSONObject info = info(created);
            answer(() -> callback.onSuccess(info));
        }
    }

    public void login(Activity activity, Map<String, Object> map, RXJSONCallback callback) {
        String account = str(map, "account");
        Map<String, Object> found = accounts.get(account);
        if (found == null || !str(found, "password").equals(str(map, "password"))) {
            fail(callback, 1, "wrong account or password");
            return;
        }
        RuiXueSdkCallback listener = RuiXueSdk.sCallback;
        if (current != null && current != found && listener != null) {
            answer(() -> listener.onSwitchAccount(0, "switched to " + account));
        }
        current = found;
        JSONObject info = info(found);
        answer(() -> callback.onSuccess(info));
    }

    void logout(OnLogoutCallback callback) {
        if (current == null) {
            answer(() -> callback.onFailed(2, "not logged in"));
            return;
        }
        String account = str(current, "account");
        current = null;
        answer(() -> callback.onSuccess(account));
        RuiXueSdkCallback listener = RuiXueSdk.sCallback;
        if (listener != null) {
            answer(() -> listener.onLogout(0, account + " logged out"));
        }
    }

    public void getUserInfo(RXJSONCallback callback) {
        onCurrent(callback, account -> null);
    }

    public void updateUserInfo(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, account -> {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!entry.getKey().matches("account|password|openid")) {
                    account.put(entry.getKey(), entry.getValue());
                }
            }
            return null;
        });
    }

    public void bindPhone(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, set(map, "phone"));
    }

    public void unBindPhone(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, remove("phone"));
    }

    public void changePhone(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, account -> account.containsKey("phone") ? set(map, "phone").apply(account) : "no phone bound");
    }

    public void bindEmail(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, set(map, "email"));
    }

    public void unBindEmail(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, remove("email"));
    }

    public void changePassword(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, account -> {
            if (!str(account, "password").equals(str(map, "password")) || str(map, "newPassword").isEmpty()) {
                return "password does not match or newPassword is empty";
            }
            account.put("password", str(map, "newPassword"));
            return null;
        });
    }

    public void resetPassword(Map<String, Object> map, RXJSONCallback callback) {
        Map<String, Object> account = accounts.get(str(map, "account"));
        if (account == null || str(map, "password").isEmpty()) {
            fail(callback, 1, "a registered account and a password are required");
            return;
        }
        account.put("password", str(map, "password"));
        JSONObject info = info(account);
        answer(() -> callback.onSuccess(info));
    }

    public void certification(String realName, String idCard, RXJSONCallback callback) {
        onCurrent(callback, account -> {
            if (idCard == null || idCard.length() != 18) {
                return "idcard must have 18 characters";
            }
            account.put("realname", realName);
            account.put("certified", true);
            return null;
        });
    }

    public void deregister(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, account -> {
            account.put("deregistered", true);
            return null;
        });
    }

    public void deregisterCancel(Map<String, Object> map, RXJSONCallback callback) {
        onCurrent(callback, account -> account.remove("deregistered") == null ? "not deregistered" : null);
    }

    public void sendCaptcha(Map<String, Object> map, RXJSONCallback callback) {
        if (str(map, "phone").isEmpty()) {
            fail(callback, 1, "phone is required");
            return;
        }
        JSONObject sent = json("phone", str(map, "phone"), "sent", true);
        answer(() -> callback.onSuccess(sent));
    }

    /** Billing is not rebuilt: every order stays unpaid. */
    public void pay(Activity activity, Map<String, Object> map, RXJSONCallback callback) {
        fail(callback, 3, "order " + new JSONObject(map) + " unpaid: no billing service");
    }

    public void getSharePlatforms(RXJSONCallback callback) {
        JSONArray platforms = new JSONArray();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (ResolveInfo app : RuiXueSdk.getContext().getPackageManager().queryIntentActivities(send, 0)) {
            platforms.put(app.activityInfo.packageName);
        }
        answer(() -> callback.onSuccess(json("platforms", platforms)));
    }

    public void getShareData(Map<String, Object> map, RXJSONCallback callback) {
        JSONObject data = new JSONObject(map);
        answer(() -> callback.onSuccess(data));
    }

    public void share(Activity activity, Map<String, Object> map, RXJSONCallback callback) {
        String text = (str(map, "text") + " " + str(map, "url")).trim();
        if (text.isEmpty()) {
            fail(callback, 1, "text or url is required");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, str(map, "title")));
        JSONObject shared = new JSONObject(map);
        answer(() -> callback.onSuccess(shared));
    }

    private static void update(String what, String version, String channelVersion, String extra,
                               Map<String, Object> options, RXStringCallback callback) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(channelVersion)) {
            answer(() -> callback.onFailed(1, what + ": version is empty", extra));
            return;
        }
        String text = json("type", what, "update", false, "version", version, "channelVersion", channelVersion,
                "extra", extra, "options", options).toString();
        answer(() -> callback.onSuccess(text));
    }

    public void updateApp(String version, String channelVersion, Map<String, Object> options, RXStringCallback callback) {
        update("app", version, channelVersion, null, options, callback);
    }

    public void updateActivity(String version, String channelVersion, String extra, Map<String, Object> options,
                               RXStringCallback callback) {
        update("activity", version, channelVersion, extra, options, callback);
    }

    public void updateGame(String version, String channelVersion, String extra, Map<String, Object> options,
                           RXStringCallback callback) {
        update("game", version, channelVersion, extra, options, callback);
    }

    public void initThirdSdk(Activity activity, Map<String, Object> options, RXJSONCallback callback) {
        JSONObject given = new JSONObject(options == null ? new HashMap<>() : options);
        answer(() -> callback.onSuccess(given));
    }

    public void dataTrack(String eventName, String openId, Map<String, Object> properties) {
        RuiXueSdk.log("dataTrack event=" + eventName + " open_id=" + openId + " " + properties);
    }

    public void dataTrack(String eventName, String openId, Map<String, Object> properties, int flushInterval,
                          int maxCacheCount) {
        RuiXueSdk.log("dataTrack event=" + eventName + " open_id=" + openId + " " + properties
                + " flushInterval=" + flushInterval + " maxCacheCount=" + maxCacheCount);
    }

    public boolean jumpToAppStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void getAnnouncement(int type, RXRequestCallback callback) {
        JSONObject response = RuiXueSdk.sConfig == null ? json("code", 1, "msg", "not initialized")
                : json("code", 0, "type", type, "data", new JSONArray());
        answer(() -> callback.onResponse(response));
    }

    public void feedbackCreate(String email, String[] splits, String text, String[] zipFiles, RXRequestCallback callback) {
        JSONObject response = TextUtils.isEmpty(email) ? json("code", 1, "msg", "email is required")
                : json("code", 0, "data", new JSONArray().put(json("email", email, "splits", splits, "text", text,
                "files", zipFiles)));
        answer(() -> callback.onResponse(response));
    }

    public RXRequest createRequest(String api, Map<String, Object> body) {
        return new RXRequest(api, body);
    }
}
