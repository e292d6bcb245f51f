/*
 * Stand-in for the RuiXue SDK (no registry serves it): the request that createRequest returns. It
 * sends a real HTTP request to the first base URL plus the api on a background thread named
 * "RXRequest" and answers on the main thread.
 */
package com.ruixue.net;

import static com.ruixue.RuiXueSdk.answer;
import static com.ruixue.RuiXueSdk.json;

import com.ruixue.RXJSONCallback;
import com.ruixue.RuiXueSdk;
import com.ruixue.error.RXException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RXRequest {
    private final String api;
    private final Map<String, Object> body;
    private final Map<String, String> headers = new HashMap<>();
    private HttpMethod method = HttpMethod.POST;
    private boolean restfulData = true;
    private boolean needLoggedIn;
    private RXJSONCallback callback;

    public RXRequest(String api, Map<String, Object> body) {
        this.api = api;
        this.body = body;
    }

    public RXRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /** On: the answer is the JSON object the server sends; off: its text under "data". */
    public RXRequest setRestfulData(boolean restfulData) {
        this.restfulData = restfulData;
        return this;
    }

    public RXRequest setNeedLoggedIn(boolean needLoggedIn) {
        this.needLoggedIn = needLoggedIn;
        return this;
    }

    public RXRequest addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public RXRequest setCallback(RXJSONCallback callback) {
        this.callback = callback;
        return this;
    }

    public void execRequestAsync() {
        if (needLoggedIn && RuiXueSdk.loginOpenidExpireInvalid()) {
            RuiXueSdk.fail(callback, 401, "login required");
            return;
        }
        String base = RuiXueSdk.getFirstBaseUrl();
        String url = base.endsWith("/") || api.startsWith("/") ? base + api : base + "/" + api;
        new Thread(() -> exec(url), "RXRequest").start();
    }

    private void exec(String url) {
        try {
            StringBuilder query = new StringBuilder();
            if (method == HttpMethod.GET) {
                for (Map.Entry<String, Object> entry : body.entrySet()) {
                    query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method.name());
            headers.forEach(connection::setRequestProperty);
            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status / 100 == 2) {
                JSONObject result = restfulData ? new JSONObject(text) : json("data", text);
                answer(() -> callback.onSuccess(result));
            } else {
                JSONObject failure = json("code", status, "msg", text.isEmpty() ? connection.getResponseMessage() : text);
                answer(() -> callback.onFailed(failure));
            }
        } catch (IOException | JSONException e) {
            answer(() -> callback.onError(new RXException(e.toString())));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
