/*
 * Robolectric tests of the startup path: Android creates the application and the game activity,
 * both hand their lifecycle to NativeApi, and NativeApi answers Unity through the bridge. The
 * lifecycle order is read back from the first word of each SDK log line. The JSON shape of an
 * answer and the UnitySendMessage log line are checked word for word. The remaining tests cover
 * initialize's parameter checks, repeated calls, privacy state and the deep-link scheme.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game activity and the application as Android starts them, and the SDK's start as Unity makes it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** The lifecycle calls that reached the SDK, by name. */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RuiXueSdk")) {
            // Each SDK log line starts with the call's name, so only the first word is kept.
            calls.add(item.msg.split(" ")[0]);
        }
        return calls;
    }

    @Test
    public void theApplicationAndTheGameActivityHandTheirLifecycleOn() throws Exception {
        // setup runs create, start and resume, so the first five expected names come from the
        // application and these activity steps.
        ActivityController<MyActivity> game = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity activity = game.get();
        // Names the Unity object that receives answers before the calls below produce any.
        NativeApi.setBridge("Bridge");
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW));
        activity.onActivityResult(100, 0, null);
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // Switching to a 600 by 300 dp landscape screen makes onConfigurationChanged send a width
        // larger than the height.
        RuntimeEnvironment.setQualifiers("w600dp-h300dp");
        game.configurationChange();
        // The expected list shows onRestart followed by onStart and onResume again, then a final
        // pause, stop and destroy.
        game.pause().stop().restart().resume().pause().stop().destroy();
        JSONObject size = new JSONObject(Unity.last("OnConfigurationChanged").getString("data"));
        assertTrue(size.getInt("width") > size.getInt("height"));

        // Each call is logged once, with the application's calls first, in exactly the order
        // Android delivered them.
        assertEquals(List.of("attachBaseContext", "onApplicationCreate", "onCreate", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onPause", "onStop", "onDestroy"), sdkCalls());
    }

    @Test
    public void everyAnswerGoesToTheBridgeAsTagCodeMessageAndData() throws Exception {
        Unity.startGame();
        // An answer serializes as tag, errcode, errmsg, data in that order, with data as a JSON
        // string nested inside, hence the doubled escapes.
        NativeApi.onConfigurationChanged(1080, 2340);
        assertEquals("{\"tag\":\"OnConfigurationChanged\",\"errcode\":0,\"errmsg\":\"\",\"data\":\"{\\\"width\\\":1080,\\\"height\\\":2340}\"}",
                Unity.last("OnConfigurationChanged").toString());

        // Changing the bridge redirects later answers: the log shows UnitySendMessage to Other
        // with the tag as the method name, and an answer without data leaves that field out.
        NativeApi.setBridge("Other");
        NativeApi.setPrivacyAgree("{}");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Unity");
        assertEquals("UnitySendMessage Other.OnSetPrivacyAgree {\"tag\":\"OnSetPrivacyAgree\",\"errcode\":0,\"errmsg\":\"\"}",
                lines.get(lines.size() - 1).msg);
    }

    @Test
    public void throughComesOnlyWhenGivenAndStringDataAsItIs() throws Exception {
        Unity.startGame();
        // The first argument comes back as through, and the update check answers no update with
        // options type u3d.
        NativeApi.updateGame("2.0", "3", "x");
        JSONObject game = Unity.last("OnUpdateGame");
        assertEquals("2.0", game.getString("through"));
        JSONObject update = new JSONObject(game.getString("data"));
        assertFalse(update.getBoolean("update"));
        assertEquals("u3d", update.getJSONObject("options").getString("type"));

        // updateApp takes no through argument, so its answer has none. updateActivity with an
        // empty first argument fails with code 1 and a message naming the kind, and also has no
        // through.
        NativeApi.updateApp("1.0", "3");
        assertFalse(Unity.last("OnUpdateApp").has("through"));
        NativeApi.updateActivity("", "3", "x");
        JSONObject failed = Unity.last("OnUpdateActivity");
        assertEquals(1, failed.getInt("errcode"));
        assertEquals("activity: version is empty", failed.getString("errmsg"));
        assertFalse(failed.has("through"));
    }

    @Test
    public void initializeStartsTheSdkOnceAndReportsItsState() throws Exception {
        MyActivity activity = Unity.startGame();
        // The launch intent's URI becomes the schema that initialize picks up.
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?room=7")));
        assertFalse(NativeApi.isAgreedPrivacy());
        // Of several base URLs, the first is the one getFirstBaseUrl returns.
        NativeApi.initialize("{'cpid':'1','channelid':'100','baseUrls':['http://127.0.0.1:1/','http://127.0.0.1:2/']}");
        assertEquals(0, Unity.last("OnRXInit").getInt("errcode"));
        assertEquals("http://127.0.0.1:1/", NativeApi.getFirstBaseUrl());
        assertEquals("game://open?room=7", NativeApi.getSchema());
        // A null scheme URI is ignored, so the last non-null one stays.
        NativeApi.setSchemeUri(Uri.parse("game://other"));
        NativeApi.setSchemeUri(null);
        assertEquals("game://other", NativeApi.getSchema());
        // Privacy starts unagreed, and setPrivacyAgree turns it on with code 0.
        NativeApi.setPrivacyAgree("{}");
        assertTrue(NativeApi.isAgreedPrivacy());
        assertEquals(0, Unity.last("OnSetPrivacyAgree").getInt("errcode"));

        // Under channel 100, initThirdSDK answers without data; under channel 206, in the next
        // test, it echoes its parameters.
        NativeApi.initThirdSDK("{'push':true}");
        assertFalse(Unity.last("OnInitThirdSDK").has("data"));

        // Once initialize has succeeded, a second call answers code 0 even for text that is not
        // JSON, which makes two answers in all.
        NativeApi.initialize("not json");
        List<JSONObject> answers = Unity.answers("OnRXInit");
        assertEquals(2, answers.size());
        assertEquals(0, answers.get(1).getInt("errcode"));
    }

    @Test
    public void initializeAnswersBadParametersAndSdkFailures() throws Exception {
        Unity.startGame();
        // Broken JSON answers code 100, while a call without baseUrls answers nothing at all; that
        // leaves a single answer and no stored base URL.
        NativeApi.initialize("{'cpid':'1','baseUrls':");
        NativeApi.initialize("{'cpid':'1','channelid':'206'}");
        List<JSONObject> answers = Unity.answers("OnRXInit");
        assertEquals(1, answers.size());
        assertEquals(100, answers.get(0).getInt("errcode"));
        assertEquals("", NativeApi.getFirstBaseUrl());

        NativeApi.initialize("{'baseUrls':['http://127.0.0.1:1']}");
        assertEquals("cpid is empty", Unity.last("OnRXInit").getString("errmsg"));
        // A complete call still succeeds after the failed ones, because failures do not count as a
        // start.
        NativeApi.initialize("{'cpid':'1','channelid':'206','baseUrls':['http://127.0.0.1:1']}");
        assertEquals(0, Unity.last("OnRXInit").getInt("errcode"));

        // Under channel 206, initThirdSDK echoes its parameters as data.
        NativeApi.initThirdSDK("{'push':true}");
        assertEquals("{\"push\":true}", Unity.last("OnInitThirdSDK").getString("data"));
    }
}
