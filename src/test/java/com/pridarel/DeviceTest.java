/*
 * Robolectric tests for NativeApi's device calls: store and comment pages, gallery scans,
 * notification settings, simulator and ID checks, event tracking, crash reports, announcements and
 * feedback. Store tests fake installed packages with chosen version codes through the shadow
 * package manager. They switch the channel with Unity.initialize and read the next activity the
 * game started. Results come from started intents, broadcasts, the SDK's log lines, CrashReport
 * and the recorded Unity answers.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Store review, gallery, notifications, device checks, tracking, crash reports, announcements and feedback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * The Robolectric application, whose shadow package manager, broadcasts and settings are where
     * the tests plant state and read it back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MyActivity activity;

    @Before
    public void startGame() {
        activity = Unity.startGame();
    }

    /**
     * Registers a package with the given version code so that store lookups and version checks
     * find it; an unregistered package reads as version -1.
     */
    private void install(String packageName, long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(version);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Takes the next recorded activity start, or null when there is none, so each call checks only
     * what the last action started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeReviewOpensTheChannelsStore() {
        // Each channel picks its own store package and URL; only the third store's version
        // matters, since 84000 is the comment threshold. Channel 100 maps to no store, so nothing
        // starts.
        install("com.bbk.appstore", 1);
        install("com.huawei.appmarket", 1);
        install("com.heytap.market", 84000);
        Unity.initialize("206");
        NativeApi.openAppStore();
        Intent vivo = started();
        assertEquals("com.bbk.appstore", vivo.getPackage());
        assertEquals("market://details?id=com.jxhd.pridarel.scmj.vivo&th_name=need_comment", vivo.getDataString());
        Unity.initialize("204");
        NativeApi.openAppStore();
        assertEquals("com.huawei.appmarket", started().getPackage());
        Unity.initialize("207");
        NativeApi.openAppStore();
        Intent comment = started();
        assertEquals("oaps://mk/developer/comment?pkg=pridarel.sichuanmj.nearme.gamecenter", comment.getDataString());
        assertEquals("com.heytap.market", comment.getPackage());
        Unity.initialize("100");
        NativeApi.openAppStore();
        assertNull(started());
    }

    @Test
    public void withoutTheChannelsStoreTheBrandDecides() {
        // With the channel's own store absent and an unknown brand, a fallback store at version
        // 84000 opens with a general comment URL. Once the brand matches an installed store, that
        // store's own URL is used instead.
        Unity.initialize("206");
        install("com.oppo.market", 84000);
        ShadowBuild.setBrand("other");
        NativeApi.openAppStore();
        Intent any = started();
        assertEquals("market://details?id=pridarel.sichuanmj.nearme.gamecenter&th_name=comment", any.getDataString());
        assertEquals("com.oppo.market", any.getPackage());

        install("com.huawei.appmarket", 1);
        ShadowBuild.setBrand("HUAWEI");
        NativeApi.openAppStore();
        assertEquals("market://details?id=app.pridarel.sichuanmj.huawei", started().getDataString());
    }

    @Test
    public void commentsNeedAStoreAtVersion84000() {
        // jumpToComment needs a capable store at version 84000 or more. At 83999 it returns false
        // and starts nothing; a second package at exactly 84000 passes and is the one opened.
        Unity.initialize("207");
        install("com.heytap.market", 83999);
        assertFalse(NativeApi.jumpToComment());
        assertNull(started());
        install("com.oppo.market", 84000);
        assertTrue(NativeApi.jumpToComment());
        assertEquals("com.oppo.market", started().getPackage());
        // getVersionCode returns the installed version, or -1 for a package that is not installed.
        assertEquals(83999, NativeApi.getVersionCode("com.heytap.market"));
        assertEquals(-1, NativeApi.getVersionCode("com.example.none"));
        assertFalse(NativeApi.isAppInstalled("com.example.none"));

        // Under this channel, jumpToAppStore opens the store page for the test app's own package
        // name, the same one the notification settings intent carries below.
        assertTrue(NativeApi.jumpToAppStore());
        assertEquals("market://details?id=com.jxhd.pridarel.goujiv.vivo", started().getDataString());
    }

    @Test
    public void galleryScanAndNotificationSettings() {
        // scanFile broadcasts a media-scan intent whose file URI is built from the path; the
        // newest broadcast is the one it sent.
        NativeApi.scanFile("/sdcard/shot.png");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/shot.png", scan.getDataString());

        // Notifications count as allowed until the shadow notification manager turns them off; the
        // settings intent then targets this app's package.
        assertTrue(NativeApi.hasOpenNotifyPermission());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NativeApi.hasOpenNotifyPermission());
        NativeApi.openNotifySetting();
        Intent settings = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.jxhd.pridarel.goujiv.vivo", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void deviceChecks() throws Exception {
        // The stock test device is not taken for a simulator until the custom parameters list its
        // own hardware value, which flips the result.
        NativeApi.simulatorDetection(1);
        assertFalse(new JSONObject(Unity.last("OnSimulatorDetection").getString("data")).getBoolean("isSimulator"));
        NativeApi.setCustomSimulatorDetectionParams("{'hardware':['" + android.os.Build.HARDWARE + "']}");
        NativeApi.simulatorDetection(1);
        assertTrue(new JSONObject(Unity.last("OnSimulatorDetection").getString("data")).getBoolean("isSimulator"));

        // getDeviceOAID returns the stored Android ID as it is, including an empty string.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals("", NativeApi.getDeviceOAID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", NativeApi.getDeviceOAID());
        // The migrate path is the app's files directory.
        assertEquals(activity.getFilesDir().getAbsolutePath(), NativeApi.getMigratePath());
    }

    @Test
    public void dataTrackBuffersOnlyWithBothSettings() {
        // The first event has open_id and only flushInterval, so it logs as a plain event followed
        // by its JSON. The second has both flushInterval and maxCacheCount, so it logs in the
        // buffered form with both values appended and prints no open_id=null.
        NativeApi.dataTrack("{'event_name':'win','open_id':'o1','flushInterval':15}");
        NativeApi.dataTrack("{'event_name':'win','flushInterval':15,'maxCacheCount':20}");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RuiXueSdk");
        // The two calls above produced the two newest lines under the SDK's log tag.
        String plain = logs.get(logs.size() - 2).msg;
        String buffered = logs.get(logs.size() - 1).msg;
        assertTrue(plain, plain.startsWith("dataTrack event=win open_id=o1 {") && plain.endsWith("}"));
        assertTrue(buffered, buffered.endsWith(" flushInterval=15 maxCacheCount=20"));
        assertFalse(buffered, buffered.contains("open_id=null"));
    }

    @Test
    public void crashReportsTakeTheUser() {
        NativeApi.initBugly("{'openId':'o1','isDebug':false}");
        // setUserId sets the CrashReport user; a call without userid leaves the previous user in
        // place.
        NativeApi.setUserId("{'userid':'u1'}");
        assertEquals("u1", CrashReport.getUserId());
        NativeApi.setUserId("{}");
        assertEquals("u1", CrashReport.getUserId());
        // This only checks that the exception report completes without throwing.
        NativeApi.reportException("{'category':4,'eName':'E','eReason':'r','eStackTrace':'at x','extDict':{'scene':2}}");
    }

    @Test
    public void announcementsAndFeedback() throws Exception {
        // Under the default channel, announcements fail with code 1; once channel 206 is set, they
        // answer an empty JSON array.
        NativeApi.getAnnouncement(1);
        assertEquals(1, Unity.last("OnGetAnnouncement").getInt("errcode"));
        Unity.initialize("206");
        NativeApi.getAnnouncement(1);
        assertEquals("[]", Unity.last("OnGetAnnouncement").getString("data"));

        // Feedback with a contact answers code 0 and echoes the contact in data; an empty contact
        // with null lists answers code 1.
        NativeApi.feedbackCreate("ann@example.com", new String[] {"lag"}, "slow", new String[0], null);
        JSONObject sent = Unity.last("OnFeedbackCreate");
        assertEquals(0, sent.getInt("errcode"));
        assertTrue(sent.getString("data").contains("ann@example.com"));
        NativeApi.feedbackCreate("", null, "slow", null, null);
        assertEquals(1, Unity.last("OnFeedbackCreate").getInt("errcode"));
    }
}
