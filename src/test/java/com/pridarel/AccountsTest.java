/*
 * Robolectric tests that drive NativeApi's account, exit, pay and share calls the way the Unity
 * side makes them. They check the answers recorded through the Unity test helper. Each test first
 * starts a fresh game activity, then looks answers up by tag: last gives the newest answer and
 * answers gives the whole list.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Accounts, pay and share, called as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private MyActivity activity;

    @Before
    public void startGame() {
        activity = Unity.startGame();
    }

    /**
     * The data field arrives as a JSON string inside the answer, so it has to be parsed a second
     * time.
     */
    private static JSONObject data(String tag) throws Exception {
        return new JSONObject(Unity.last(tag).getString("data"));
    }

    @Test
    public void accountsRegisterLoginSwitchAndLogout() throws Exception {
        // The callback string registered here comes back as the through field of the switch and
        // logout answers below.
        NativeApi.setRXSdkCallback("session");
        // Before any login, the openid counts as expired.
        assertTrue(NativeApi.GetloginOpenidExpireInvalid());
        NativeApi.register("{'account':'ann','password':'pw1'}");
        NativeApi.register("{'account':'bob','password':'pw2'}");
        NativeApi.login("{'account':'ann','password':'pw1'}");
        JSONObject ann = data("OnLogin");
        assertEquals("ann", ann.getString("account"));
        // The login answer carries the account and a non-empty openid, but never the password.
        assertFalse(ann.has("password"));
        assertFalse(ann.getString("openid").isEmpty());
        assertFalse(NativeApi.GetloginOpenidExpireInvalid());

        // A second login while ann is logged in answers under OnRxSwitchAccount, with code 0 and
        // the session callback as through.
        NativeApi.login("{'account':'bob','password':'pw2'}");
        JSONObject switched = Unity.last("OnRxSwitchAccount");
        assertEquals(0, switched.getInt("errcode"));
        assertEquals("session", switched.getString("through"));

        // Logout puts the departing account in errmsg and expires the openid; a second logout,
        // with nobody logged in, answers code 1.
        NativeApi.logout();
        assertEquals("bob", Unity.last("OnLogout").getString("errmsg"));
        assertEquals("session", Unity.last("OnRxLogout").getString("through"));
        assertTrue(NativeApi.GetloginOpenidExpireInvalid());
        NativeApi.logout();
        assertEquals(1, Unity.last("OnLogout").getInt("errcode"));
    }

    @Test
    public void accountChangesActOnTheLoggedInAccount() throws Exception {
        // Without a login, reading the account fails with the message checked below.
        NativeApi.getUserInfo("");
        assertEquals("not logged in", Unity.last("OnGetUserInfo").getString("errmsg"));
        NativeApi.register("{'account':'ann','password':'pw1'}");
        // Resetting before the login makes pw2 the working password, which changePassword later
        // replaces with pw3.
        NativeApi.resetPassword("{'account':'ann','password':'pw2'}");
        NativeApi.login("{'account':'ann','password':'pw2'}");
        NativeApi.bindPhone("{'phone':'13800000000'}");
        NativeApi.bindEmail("{'email':'ann@example.com'}");
        // The email bound just before is removed again, so the user info read below has no email.
        NativeApi.unBindEmail("{}");
        NativeApi.updateUserInfo("{'nickname':'Ann'}");
        NativeApi.certification("{'realname':'Ann','idcard':'110101199001011234'}");
        NativeApi.changePassword("{'password':'pw2','newPassword':'pw3'}");
        NativeApi.getUserInfo("");
        JSONObject info = data("OnGetUserInfo");
        assertEquals("13800000000", info.getString("phone"));
        assertEquals("Ann", info.getString("nickname"));
        assertTrue(info.getBoolean("certified"));
        // Neither the unbound email nor the password may appear in the user info.
        assertFalse(info.has("email") || info.has("password"));

        // Deregistering sets the mark and cancelling removes it, so the cancel answer has no
        // deregistered field at all.
        NativeApi.deregister("{}");
        assertTrue(data("OnDeregister").getBoolean("deregistered"));
        NativeApi.deregisterCancel("");
        assertFalse(data("OnDeregisterCancel").has("deregistered"));
        NativeApi.sendCaptcha("{'phone':'13800000000'}");
        assertEquals(0, Unity.last("OnSendCaptcha").getInt("errcode"));
    }

    @Test
    public void badAccountParametersAnswerUnderTheCallsTag() throws Exception {
        // Unparseable JSON answers code 100 under the calling method's own tag, and so does a
        // certification without an idcard; changePhone answers broken JSON with code 2 instead.
        NativeApi.register("{'account':");
        assertEquals(100, Unity.last("OnRegister").getInt("errcode"));
        NativeApi.certification("{'realname':'Ann'}");
        assertEquals(100, Unity.last("OnCertification").getInt("errcode"));
        NativeApi.changePhone("{'phone':");
        assertEquals(2, Unity.last("OnChangePhone").getInt("errcode"));
        NativeApi.register("{'account':'ann','password':'pw1'}");
        // A wrong password for an existing account fails with a fixed message.
        NativeApi.login("{'account':'ann','password':'bad'}");
        assertEquals("wrong account or password", Unity.last("OnLogin").getString("errmsg"));
    }

    @Test
    public void exitingAsksFirst() throws Exception {
        // exitApp only shows a confirmation dialog: no OnExitApp answer exists until the positive
        // button is pressed, which then answers code 0.
        NativeApi.exitApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Unity.answers("OnExitApp").isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, Unity.last("OnExitApp").getInt("errcode"));
    }

    @Test
    public void payAnswersUnpaidWithTheSdksCodeAndTheOrder() throws Exception {
        // Pay answers code 3, with a message that carries the order id so the game can tell which
        // order stayed unpaid.
        NativeApi.pay("{'orderId':'A100','amount':600}");
        JSONObject answer = Unity.last("OnPay");
        assertEquals(3, answer.getInt("errcode"));
        assertTrue(answer.getString("errmsg").contains("A100"));
    }

    @Test
    public void shareSendsTheTextThroughAChooser() throws Exception {
        // No share platforms are set up here, so the list is empty; getShareData hands the given
        // fields back, room included.
        NativeApi.getSharePlatforms("");
        assertEquals(0, data("OnGetSharePlatforms").getJSONArray("platforms").length());
        NativeApi.getShareData("{'text':'join me','room':7}");
        assertEquals(7, data("OnGetShareData").getInt("room"));

        // share joins text and url with one space in a plain-text send intent wrapped in a
        // chooser; a share with only a title answers code 1.
        NativeApi.share("{'text':'join me','url':'https://example.com/r/7'}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("join me https://example.com/r/7", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, Unity.last("OnShare").getInt("errcode"));
        NativeApi.share("{'title':'nothing'}");
        assertEquals(1, Unity.last("OnShare").getInt("errcode"));
    }
}
