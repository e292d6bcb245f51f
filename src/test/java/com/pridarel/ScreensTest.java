/*
 * Robolectric tests that open NativeApi's screens, each shown as an alert dialog, then press or
 * cancel them and check the answers recorded under each screen's tag. shown runs queued work
 * through Unity.idle before fetching the newest dialog. press clicks a button and idles again, so
 * the answer is recorded before the test reads it.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SDK's screens, opened as Unity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void startGame() {
        Unity.startGame();
    }

    private static AlertDialog shown() {
        Unity.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // The platform's message view holds the dialog's body text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        shown().getButton(button).performClick();
        Unity.idle();
    }

    @Test
    public void theLoginScreenAnswersWithWhatItWasGiven() throws Exception {
        // The positive button answers code 0 and returns the given settings without the set
        // prefix: setLoginType 2 comes back as loginType 2.
        NativeApi.loginUI("{'setIndulgeAuth':1,'setLoginType':2,'setCaptchaLogin':true,'setPrivacyOne':['terms','https://example.com/t']}");
        assertTrue(shown().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        JSONObject answer = Unity.last("OnLoginUI");
        assertEquals(0, answer.getInt("errcode"));
        JSONObject data = new JSONObject(answer.getString("data"));
        assertEquals(2, data.getInt("loginType"));
        assertEquals("terms", data.getJSONArray("privacyOne").getString(0));

        // The negative button answers code -1 with the screen name followed by cancelled.
        NativeApi.loginUI("{'setIndulgeAuth':1,'setLoginType':2,'setCaptchaLogin':true}");
        press(DialogInterface.BUTTON_NEGATIVE);
        answer = Unity.last("OnLoginUI");
        assertEquals(-1, answer.getInt("errcode"));
        assertEquals("loginUI cancelled", answer.getString("errmsg"));
    }

    @Test
    public void incompleteLoginSettingsShowNothing() throws Exception {
        // A call without setLoginType, or with a privacy pair that lacks its URL, opens no dialog;
        // each still answers, the last one with code 100.
        NativeApi.loginUI("{'setIndulgeAuth':1,'setCaptchaLogin':true}");
        NativeApi.loginUI("{'setIndulgeAuth':1,'setLoginType':2,'setCaptchaLogin':true,'setPrivacyOne':['terms']}");
        assertNull(shown());
        assertEquals(2, Unity.answers("OnLoginUI").size());
        assertEquals(100, Unity.last("OnLoginUI").getInt("errcode"));
        // Unparseable registerUI parameters answer code 100 as well.
        NativeApi.registerUI("{");
        assertEquals(100, Unity.last("OnRegisterUI").getInt("errcode"));
    }

    @Test
    public void screensAnswerThroughTheUiCallback() throws Exception {
        // The dialog title is the screen's name, and the positive button returns the parameters as
        // data.
        NativeApi.registerUI("{'registerType':3}");
        assertEquals("registerUI", shadowOf(shown()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{\"registerType\":3}", Unity.last("OnRegisterUI").getString("data"));

        NativeApi.bindPhoneUI();
        // Cancelling the dialog answers the same way the negative button does.
        shown().cancel();
        JSONObject cancelled = Unity.last("OnBindPhoneUI");
        assertEquals(-1, cancelled.getInt("errcode"));
        assertEquals("bindPhoneUI cancelled", cancelled.getString("errmsg"));
    }

    @Test
    public void theUserCenterSaysWhenItCloses() throws Exception {
        // The second argument appears in the dialog body and the first comes back in the opening
        // answer; closing adds a second answer with onClose 1.
        NativeApi.userCenterUI("{'page':'home'}", "{'theme':'dark'}");
        assertTrue(message(shown()).contains("dark"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, Unity.answers("OnUserCenterUI").size());
        assertEquals("{\"page\":\"home\"}", Unity.answers("OnUserCenterUI").get(0).getString("data"));
        assertEquals("{\"onClose\":1}", Unity.last("OnUserCenterUI").getString("data"));
    }

    @Test
    public void legalScreensNeedACompletePair() throws Exception {
        // A key without legalData shows nothing, and so does a title alone, which answers 101.
        // permissionUI with empty legalData also answers 101, while permissionUI with no fields
        // answers 100.
        NativeApi.userPrivacyPolicy("{'key':'privacy'}");
        NativeApi.userPrivacyPolicy("{'title':'Privacy'}");
        NativeApi.permissionUI("{'legalData':''}");
        Unity.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(101, Unity.answers("OnUserPrivacyPolicy").get(1).getInt("errcode"));
        assertEquals(101, Unity.last("OnPermissionUI").getInt("errcode"));
        NativeApi.permissionUI("{}");
        assertEquals(100, Unity.last("OnPermissionUI").getInt("errcode"));

        // legalData is a JSON string that maps keys to text, and key picks the text shown.
        NativeApi.userPrivacyPolicy("{'key':'privacy','legalData':\"{'privacy':'We keep little.'}\",'title':'T','content':'C'}");
        assertTrue(message(shown()).contains("We keep little."));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Unity.last("OnUserPrivacyPolicy").getInt("errcode"));
    }

    @Test
    public void theWebViewShowsItsUrlOnlyWhenGivenOne() throws Exception {
        // An empty url or a missing title shows nothing; with both present, the url appears in the
        // body.
        NativeApi.openWebView("{'url':'','title':'Help'}");
        NativeApi.openWebView("{'url':'https://example.com/help'}");
        assertNull(shown());
        NativeApi.openWebView("{'url':'https://example.com/help','title':'Help'}");
        assertTrue(message(shown()).contains("https://example.com/help"));
    }
}
