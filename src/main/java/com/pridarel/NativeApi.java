/*
 * Lets a Unity game drive the RuiXue SDK, Bugly crash reporting and app-store navigation on
 * Android through static methods. Most methods take a JSON string from Unity, parse it into fields
 * or a nested map, and answer bad JSON with a code-100 error under the call's tag. Otherwise they
 * forward to the SDK, moving dialog creation onto the UI thread. Every result returns through
 * doCallback, which packs tag, code, message, optional pass-through value and data into one JSON
 * string and sends it to the Unity object named by setBridge. onCreate must run before anything
 * that reads the stored activity.
 */
package com.pridarel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.jxhd.pridarel.goujiv.vivo.R;
import com.ruixue.RXJSONCallback;
import com.ruixue.RXRequestCallback;
import com.ruixue.RXSdkInitConfig;
import com.ruixue.RuiXueSdk;
import com.ruixue.aliyundns.AliCloudDnsManager;
import com.ruixue.callback.OnAppExitCallback;
import com.ruixue.callback.OnLogoutCallback;
import com.ruixue.callback.RXStringCallback;
import com.ruixue.callback.RXUICallback;
import com.ruixue.emulatordetect.SimulatorDetectTool;
import com.ruixue.error.RXException;
import com.ruixue.leagl.LegalData;
import com.ruixue.leagl.PrivacyCallback;
import com.ruixue.mdid.OaidSdkWrapper;
import com.ruixue.net.HttpMethod;
import com.ruixue.openapi.IRXView;
import com.ruixue.openapi.OnViewCloseListener;
import com.ruixue.openapi.RXLoginUIModel;
import com.ruixue.openapi.RXSdkUI;
import com.ruixue.openapi.RuiXueSdkCallback;
import com.ruixue.view.UserCenterView;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeApi {
    private static final String LogTag = "[rxsdk]";
    /**
     * Activity stored by onCreate; the SDK, UI, package-manager and intent calls below read it, so
     * they throw NullPointerException if they run before onCreate has stored it.
     */
    private static Activity mainActivity = null;
    /**
     * Name of the Unity GameObject that receives every doCallback message; it stays empty until
     * setBridge is called.
     */
    private static String _bridgeName = "";
    /**
     * Launch URI as text, filled by setSchemeUri or, during initialize, from the activity's launch
     * intent data, and read back unchanged by getSchema.
     */
    private static String _scheme = "";
    /**
     * Init parameters that each initialize call resets to empty before parsing; _channelId also
     * steers initThirdSDK, the crash-report channel, openAppStore and jumpToComment, and the last
     * two parse it as an integer.
     */
    private static String _cpid = "";
    private static String _productId = "";
    private static String _channelId = "";
    private static boolean _bLogEnable = true;
    /**
     * Base URLs handed to RXSdkInitConfig; initialize stops before calling the SDK when this list
     * ends up empty.
     */
    private static List<String> _baseUrlList = null;
    /**
     * Passed on inverted: true here means disableReadSensitiveInfo(false).
     */
    private static boolean _readSensitiveInfo = false; // 是否读取敏感信息
    /**
     * Text form of the last getShareData success result, or an empty string when that success
     * carried null data.
     */
    private static String _shareData = "";
    /**
     * Set only in the SDK's init success callback, so any initialize call made before that
     * callback arrives runs the whole setup again.
     */
    private static boolean _bInited = false;

    /**
     * File name that writeCfgPackage appends to the external per-app files path.
     */
    private static final String _configFile = "CfgPackage.json";

    // 支持跳转到评论的应用市场最低版本
    private static final int SUPPORT_MK_VERSION = 84000;
    /**
     * Two market package names; jumpToComment tries PKG_MK_HEYTAP first and PKG_MK_OPPO second,
     * each only when its version reaches SUPPORT_MK_VERSION.
     */
    private static final String PKG_MK_OPPO = "com.oppo.market";
    private static final String PKG_MK_HEYTAP = "com.heytap.market";
    private static boolean _bPushInit = false;
    /**
     * Set by initBugly after CrashReport.initCrashReport returns; closeBuglyReport and
     * startBuglyReport do nothing until then.
     */
    private static boolean _bBuglyInit = false;

    /**
     * Deep-link prefix that jumpToComment uses instead of the market details URI when the channel
     * is 207; the game package name is appended to it.
     */
    private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";



    public static String getSchema()
    {
        return _scheme;
    }

    public static void setSchemeUri(Uri uri)
    {
        // A null URI leaves the previously stored scheme in place and is only logged.
        if(uri!=null)
       {
           _scheme = uri.toString();
       }
       else
       {
           Log.e(LogTag, "Uri is null");
       }
    }

    public static String getFirstBaseUrl()
    {
        return RuiXueSdk.getFirstBaseUrl();
    }

    public static boolean isAgreedPrivacy()
    {
        return RuiXueSdk.isAgreedPrivacy();
    }

    public static void onApplicationCreate(Application application)
    {
        RuiXueSdk.onApplicationCreate(application);
    }

    public static void onCreate(Context context)
    {
        // The context must be an Activity, or the cast throws ClassCastException; it is stored
        // before createRuiXue because createRuiXue hands mainActivity to the SDK.
        mainActivity = (Activity)context;
        createRuiXue();
    }

    private static void createRuiXue()
    {
        RuiXueSdk.onCreate(mainActivity);
        // _channelId is still empty here unless initialize already ran, so the first log after
        // start shows no channel.
        Log.i(LogTag, "RuiXueSdk onCreate, channel:"+ _channelId);
    }

    /**
     * Reads a file at an absolute path in one go and decodes it as UTF-8; returns null when the
     * file does not exist or when opening or reading throws, after logging the error.
     */
    private static String getAssetsFromWritable(String strPath)
    {
        // 从可写目录读取
        try {
            File configFile = new File(strPath);
            if(!configFile.exists()){
                return null;
            }

            // The buffer is sized from File.length, cast to int, and filled by a single read call.
            byte[] data = new byte[(int) configFile.length()];
            FileInputStream stream = new FileInputStream(configFile);
            stream.read(data);
            stream.close();
            return new String(data, StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
                Log.e(LogTag, "GetAssetsFromWritable error:" + e.getMessage());
            } catch (IOException e) {
                Log.e(LogTag, "GetAssetsFromWritable error:" + e.getMessage());
            }
        return null;
    }

    /**
     * Reads an asset packed in the APK through the stored activity's AssetManager; returns null
     * when the asset is absent, when available reports zero bytes, or when reading throws.
     */
    private static String getAssetsFromPackage(String strPath){
        // 从包内读取
        try {
            InputStream is = mainActivity.getAssets().open(strPath);
            int size = is.available();
            if (size > 0){
                byte[] bytes = new byte[size];
                is.read(bytes);
                is.close();
                // Decodes with the platform default charset, whereas getAssetsFromWritable names
                // UTF-8 explicitly.
                return new String(bytes);
            }
        } catch (FileNotFoundException e) {
            Log.e(LogTag, "getAssetsFromPackage error:" + e.getMessage());
        } catch (IOException e) {
            Log.e(LogTag, "getAssetsFromPackage error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Writes the text to CfgPackage.json under getUnityPersistentPath, replacing any existing
     * content because FileWriter opens without append; null or empty input writes nothing and an
     * I/O failure is only logged.
     */
    private static void writeCfgPackage(String strCfg){
        if (strCfg == null || strCfg.isEmpty()){
            return;
        }

        String strPath = getUnityPersistentPath() + "/" + _configFile;
        // try-with-resources flushes and closes the writer even when write throws.
        try (BufferedWriter bos = new BufferedWriter(new FileWriter(strPath))) {
            bos.write(strCfg.toCharArray());
        } catch (IOException e) {
            Log.e(LogTag, "writeCfgPackage error:" + e.getMessage());
        }
    }

    /**
     * Assembles the external per-app files directory by hand from the storage root and package
     * name; for package com.a.b the result is <external root>/Android/data/com.a.b/files.
     */
    private static String getUnityPersistentPath() {
        String packageName = mainActivity.getPackageName();

        return String.format("%s/Android/data/%s/files", Environment.getExternalStorageDirectory().getAbsolutePath(),packageName);
    }

    /**
     * Lifecycle forwards: each casts the context to Activity, so callers must pass the activity
     * itself rather than an application context.
     */
    public static void onStart(Context context) {
        RuiXueSdk.onStart((Activity)context);
    }
    public static void onResume(Context context) {
        RuiXueSdk.onResume((Activity)context);
    }
    public static void onPause(Context context) {
        RuiXueSdk.onPause((Activity)context);
    }
    public static void onStop(Context context) {
        RuiXueSdk.onStop((Activity)context);
    }
    public static void onRestart(Context context) {
        RuiXueSdk.onRestart((Activity)context);
    }
    public static void onDestroy(Context context) {
        RuiXueSdk.onDestroy((Activity)context);
    }

    public static void onNewIntent(Context context, Intent intent){
        // A null context casts to a null Activity without throwing, which the check below then
        // skips.
        Activity activity = (Activity)context;
        if (activity != null){
            RuiXueSdk.onNewIntent(activity, intent);
        }
    }

    /**
     * Sends the new size to Unity as OnConfigurationChanged with code 0; for w=1080 and h=2400 the
     * envelope's data is the text {"width":1080,"height":2400}.
     */
    public static void onConfigurationChanged(int w, int h){
        Log.i(LogTag, "_deviceWidth:" + w + ", " + "_deviceHeight:" + h);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("width", w);
            jsonParams.put("height", h);
        } catch (JSONException e) {
            Log.e(LogTag, "OnConfigurationChanged"
                    + ", error=" + e.getMessage());
                // If a put throws, Unity receives an OnConfigurationChanged code-100 message
                // followed by the code-0 message below with whatever the object holds.
                errorCallback("OnConfigurationChanged", 100, e.getMessage());
        }

        doCallback("OnConfigurationChanged", 0, "", jsonParams);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        RuiXueSdk.onActivityResult((Activity)context, requestCode, resultCode, data);
    }
    public static void onRequestPermissionsResult(Context context, String[] permissions, int[] grantResults, int requestCode){
        // The SDK takes requestCode before the two arrays, so the argument order differs from this
        // method's own signature.
        RuiXueSdk.onRequestPermissionsResult((Activity)context, requestCode, permissions, grantResults);
    }

    public static void attachBaseContext(Context context) {
        RuiXueSdk.attachBaseContext(context);
    }

    /**
     * Returns the OAID read through OaidSdkWrapper, or an empty string when the wrapper reports
     * the device as unsupported.
     */
    public static String getDeviceOAID(){
        Log.i(LogTag, "RuiXueSdk getDeviceOAID");
        if (OaidSdkWrapper.isSupport()){
            String oaid = OaidSdkWrapper.getOAID();
            Log.i(LogTag, "RuiXueSdk getDeviceOAID:"+oaid);
            return oaid;
        }
        return "";
    }

    public static boolean jumpToAppStore()
    {
        return RuiXueSdk.getRXSdkApi().jumpToAppStore(mainActivity);
    }

    public static String getMigratePath(){
        // App-internal files directory, as opposed to the external path built by
        // getUnityPersistentPath.
        return mainActivity.getFilesDir().getAbsolutePath();
    }

    public static void setBridge(String strName)
    {
        // Every later doCallback addresses UnitySendMessage to this name, so it must be set before
        // any reply is expected.
        _bridgeName = strName;
        Log.i(LogTag, "setBridge:"+_bridgeName);
    }

    public static void setPrivacyAgree(String strParam) {
        Log.i(LogTag, "setPrivacyAgree param="+strParam);
        // strParam is only logged; when the SDK reports agreement, Unity gets OnSetPrivacyAgree
        // with code 0 and no data whatever the bInit flag says.
        RuiXueSdk.setPrivacyAgree(new PrivacyCallback() {
            @Override
            public void onPrivacyAgree(boolean bInit) {
                Log.i(LogTag, "onPrivacyAgree");
                doCallback("OnSetPrivacyAgree", 0, "", null);
            }
        });
    }

    public static void initialize(String strParam) {
        // After a successful init a repeat call answers OnRXInit code 0 at once without touching
        // the SDK again.
        if(_bInited)
        {
            Log.i(LogTag, "瑞雪sdk已经初始化");
            doCallback("OnRXInit", 0, "", null);
            return;
        }
        Log.i(LogTag, "initialize param="+strParam);

        // A data URI on the launch intent overrides any scheme stored earlier by setSchemeUri;
        // with no URI the old value stays.
        Intent intent = mainActivity.getIntent();
        Uri uri = intent.getData();
        if(uri!=null)
        {
            _scheme = uri.toString();
        }

        // Resetting every field first means keys missing from strParam fall back to these defaults
        // rather than to values from an earlier call.
        _cpid       = "";
        _productId  = "";
        _channelId  = "";
        _bLogEnable = true;
        _baseUrlList = new ArrayList<String>();
        _readSensitiveInfo = false;

        // Keys cpid, productid, channelid, logEnable, readSensitiveInfo and baseUrls are each
        // optional. On a JSON error Unity gets OnRXInit code 100; fields parsed before the failing
        // key keep their new values and later ones keep the defaults.
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            if (jsonParams.has("cpid"))
                _cpid = jsonParams.getString("cpid");
            if(jsonParams.has("productid"))
                _productId = jsonParams.getString("productid");
            if(jsonParams.has("channelid"))
                _channelId = jsonParams.getString("channelid");
            if(jsonParams.has("logEnable"))
                _bLogEnable = jsonParams.getBoolean("logEnable");
            if(jsonParams.has("readSensitiveInfo"))
                _readSensitiveInfo = jsonParams.getBoolean("readSensitiveInfo");
            if(jsonParams.has("baseUrls"))
            {
                List<Object> values = toList(jsonParams.getJSONArray("baseUrls"));
                _baseUrlList = new ArrayList<>(values.size());
                for (Object object : values)
                {
                    String strUrl = Objects.toString(object);
                    _baseUrlList.add(strUrl);
                }
            }
        } catch (JSONException e)
        {
            Log.e(LogTag, "initialize"
                    + ", error=" + e.getMessage());
                errorCallback("OnRXInit", 100, e.getMessage());
        }

        // With no base URLs the SDK is never initialized and Unity gets no OnRXInit message beyond
        // any code-100 error sent above.
        if(_baseUrlList==null || _baseUrlList.size()==0)
        {
            Log.e(LogTag, "baseUrlList is empty");
            return;
        }

        // Inversion: readSensitiveInfo true passes false, allowing the SDK to read that
        // information.
        RuiXueSdk.disableReadSensitiveInfo(!_readSensitiveInfo);

        RuiXueSdk.setLogEnable(_bLogEnable);

        // Success sets _bInited and sends OnRXInit code 0; failure goes through failCallback,
        // taking msg and code from the SDK's JSON and defaulting the code to 1.
        RXSdkInitConfig config = new RXSdkInitConfig(_cpid, _productId, _channelId,
                _baseUrlList, new RXJSONCallback() {
            @Override
            public void onSuccess(JSONObject param) {
                Log.i(LogTag, "RuiXueSdk on initialized");
                _bInited = true;
                doCallback("OnRXInit", 0, "", null);
            }

            @Override
            public void onFailed(JSONObject param) {
               failCallback("OnRXInit", param, 1);
            }
        });
        config.setUseDNS(true);
        config.setUsePrivacy(false);

        // 阿里云解析配置
        AliCloudDnsManager.getInstance().initAppID("YOUR_ALIYUN_DNS_ACCOUNT_ID", "YOUR_ALIYUN_DNS_SECRET", false);

        // Starts the asynchronous init; its outcome arrives later through the RXJSONCallback built
        // into config above.
        RuiXueSdk.initialize(config);
    }

    public static void initThirdSDK(String strParam) {
        Log.i(LogTag, "initThirdSDK param="+strParam);

        // 可选参数
        Map<String, Object> map = null;

        // 渠道100不初始化第三方SDK
        if(_channelId.equals("100"))
        {
            // Unity receives the same OnInitThirdSDK code 0 that a real third-party init would
            // produce, so it cannot tell the skip apart from a success.
            doCallback("OnInitThirdSDK", 0, "", null);
            return;
        }

        // Null or empty strParam sends an empty map; any other text must parse as a JSON object,
        // or the call ends with OnInitThirdSDK code 100 and the SDK is not called.
        if (strParam == null || strParam.isEmpty()){
            map = new HashMap<>();
        }
        else{
            try {
                JSONObject jsonObject = new JSONObject(strParam);
                map = toMap(jsonObject);
            } catch (JSONException e) {
                Log.e(LogTag, "initThirdSDK, error=" + e.getMessage());
                errorCallback("OnInitThirdSDK", 100, e.getMessage());
                return;
            }
        }

        // The reply goes through getJsonCallback: code 0 on success, the SDK's own code (default
        // 1) on failure, and 2 when the SDK raises an exception.
        RuiXueSdk.getRXSdkApi().initThirdSdk(mainActivity, map, getJsonCallback("OnInitThirdSDK"));
    }

    public static void updateApp(String targetVersion, String channelVersion) {
        Map<String, Object> map = new HashMap<>();
        // Both keys are sent with every update call in this group; the string result reaches Unity
        // unchanged as the data of OnUpdateApp.
        map.put("type", "u3d");
        map.put("format", "json");

        RuiXueSdk.getRXSdkApi().updateApp(targetVersion, channelVersion, map, getStringCallback("OnUpdateApp"));
    }


    public static void updateActivity(String strActivityVersion, String strChannelVersion, String strExtra) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "u3d");
        map.put("format", "json");

        // The activity version is passed as the through value, so Unity's OnUpdateActivity reply
        // carries it back and can be matched to this request.
        RuiXueSdk.getRXSdkApi().updateActivity(strActivityVersion, strChannelVersion, strExtra, map, getStringCallback("OnUpdateActivity", strActivityVersion));
    }

    public static void updateGame(String strGameVersion, String strChannelVersion, String strExtra) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "u3d");
        map.put("format", "json");

        // As in updateActivity, the game version comes back as through in the OnUpdateGame reply.
        RuiXueSdk.getRXSdkApi().updateGame(strGameVersion, strChannelVersion, strExtra, map, getStringCallback("OnUpdateGame", strGameVersion));
    }

    public static void dataTrack(String strParam) {
        Log.i(LogTag, "dataTrack param="+strParam);
        Map<String, Object> map;
        String strSendName = null;
        String strOpenId = null;
        int nFlushInterval = 0;
        int nMaxCacheCount = 0;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // The whole parsed map, including event_name, open_id and the two limit keys
            // themselves, is sent to the SDK as the event's properties.
            map = toMap(jsonParams);
            if(map.containsKey("event_name"))
            {
                strSendName = (String)map.get("event_name");
            }
            if(map.containsKey("open_id"))
            {
                strOpenId = (String)map.get("open_id");
            }
            else
            {
                // Without an open_id key the SDK's own distinct id identifies the user.
                strOpenId = RuiXueSdk.getDistinctId();
            }
            if(map.containsKey("flushInterval"))
            {
                nFlushInterval = (int)map.get("flushInterval");
            }
            if(map.containsKey("maxCacheCount"))
            {
                nMaxCacheCount = (int)map.get("maxCacheCount");
            }
        } catch (JSONException e)
        {
            // A parse error only logs; unlike most calls here, no message goes back to Unity.
            Log.e(LogTag, "dataTrack"
                    + ", error=" + e.getMessage());
            return;
        }
        // Both limits must be non-zero to pick the five-argument overload; flushInterval 15 with
        // maxCacheCount 0 falls back to the three-argument call.
        if(nFlushInterval!=0 && nMaxCacheCount!=0)
        {
            RuiXueSdk.getRXSdkApi().dataTrack(strSendName, strOpenId, map, nFlushInterval, nMaxCacheCount);
        }
        else
        {
            RuiXueSdk.getRXSdkApi().dataTrack(strSendName, strOpenId, map);
        }
    }

    public static void register(String strParam) {
        Log.i(LogTag, "register param="+strParam);
        Map<String, Object> map;
        // Pattern shared by most account calls below: parse strParam into a nested map with toMap,
        // report code 100 under the call's own tag on bad JSON, otherwise forward to the SDK with
        // a getJsonCallback for that same tag.
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "register"
                    + ", error=" + e.getMessage());
            errorCallback("OnRegister", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().register(map, getJsonCallback("OnRegister"));
    }

    public static void login(String strParam) {

        Log.i(LogTag, "login param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "login"
                    + ", error=" + e.getMessage());
            errorCallback("OnLogin", 100, e.getMessage());
            return;
        }
        // login, like pay and share, hands the stored activity to the SDK along with the map.
        RuiXueSdk.getRXSdkApi().login(mainActivity, map, getJsonCallback("OnLogin"));
    }

    public static void exitApp() {

        // Only the confirm path reports back: the SDK's extra string becomes the errmsg of
        // OnExitApp with code 0 and no data.
        RuiXueSdk.exitApp(mainActivity, new OnAppExitCallback() {
            @Override
            public void onExitConfirm(String extra) {
                doCallback("OnExitApp", 0, extra, null);
            }
        });
    }

    public static void logout() {

        RuiXueSdk.logout(new OnLogoutCallback() {
            @Override
            public void onSuccess(String msg) {
                doCallback("OnLogout", 0, msg, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Any failure is reported with code 1; the SDK's own code is dropped and only its
                // message is passed as errmsg.
                doCallback("OnLogout", 1, msg, null);
            }
        });
    }

    public static void syncAccounts(String strParam) {
        // Null or empty input only logs; this method never sends a message to Unity.
        if (strParam == null || strParam.isEmpty()){
            Log.e(LogTag, "syncAccounts, strParam is null or empty");
            return;
        }
        Log.i(LogTag, "syncAccounts param="+strParam);
        List<Map<String, String>> accounts = new ArrayList<>();
        try {
            JSONObject jsonParam = new JSONObject(strParam);
            JSONArray array = jsonParam.optJSONArray("accountList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // Each account object becomes a flat string-to-string map, so toStringMap coerces
                // number and boolean fields to text.
                Map<String, String> smap = toStringMap(jsonObject);
                if (smap != null) {
                    accounts.add(smap);
                }
            }
        } catch (JSONException e)
        {
            Log.e(LogTag, "syncAccounts"
                    + ", error=" + e.getMessage());
            return;
        }

        // The SDK is called only when at least one account map was collected.
        if (!accounts.isEmpty())
            RuiXueSdk.syncAccounts(accounts);
    }

    public static void deregister(String strParam) {
        Log.i(LogTag, "deregister param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "deregister"
                    + ", error=" + e.getMessage());
            errorCallback("OnDeregister", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().deregister(map, getJsonCallback("OnDeregister"));
    }

    public static void deregisterCancel(String strParam) {
        // A null parameter map is passed to the SDK; the reply arrives as OnDeregisterCancel
        // through getJsonCallback.
        RuiXueSdk.getRXSdkApi().deregisterCancel(null, getJsonCallback("OnDeregisterCancel"));
    }

    public static void sendCaptcha(String strParam) {

        Log.i(LogTag, "sendCaptcha param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "sendCaptcha"
                    + ", error=" + e.getMessage());
            errorCallback("OnSendCaptcha", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().sendCaptcha(map, getJsonCallback("OnSendCaptcha"));
    }

    public static void certification(String strParam) {
        Log.i(LogTag, "certification");
        String strName = "";
        String strIdCard = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
             // realname and idcard are both required; a missing key throws JSONException and ends
             // with OnCertification code 100 before the SDK is called.
             strName = jsonParams.getString("realname");
            strIdCard = jsonParams.getString("idcard");
        } catch (JSONException e) {
            Log.e(LogTag, "certification"
                    + ", error=" + e.getMessage());
            errorCallback("OnCertification", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().certification(strName, strIdCard, getJsonCallback("OnCertification"));
    }


    public static void changePhone(String strParam) {
        Log.i(LogTag, "changePhone param="+strParam);
        // Conversion goes through RuiXueSdk.jsonToMap instead of toMap, so this method has no
        // code-100 path and passes on whatever that call returns.
        Map<String, Object> map = RuiXueSdk.jsonToMap(strParam);
        RuiXueSdk.getRXSdkApi().changePhone(map, getJsonCallback("OnChangePhone"));
    }

    public static void bindPhone(String strParam) {
        Log.i(LogTag, "bindPhone param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "bindPhone"
                    + ", error=" + e.getMessage());
            errorCallback("OnBindPhone", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().bindPhone(map, getJsonCallback("OnBindPhone"));
    }

    public static void unbindPhone(String strParam) {
        Log.i(LogTag, "unbindPhone param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "unbindPhone"
                    + ", error=" + e.getMessage());
            errorCallback("OnUnbindPhone", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().unBindPhone(map, getJsonCallback("OnUnbindPhone"));
    }

    public static void changePassword(String strParam) {

        Log.i(LogTag, "changePassword");
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "changePassword"
                    + ", error=" + e.getMessage());
            errorCallback("OnChangePassword", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().changePassword(map, getJsonCallback("OnChangePassword"));
    }

    public static void resetPassword(String strParam) {
        Log.i(LogTag, "resetPassword");
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "resetPassword"
                    + ", error=" + e.getMessage());
            errorCallback("OnResetPassword", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().resetPassword(map, getJsonCallback("OnResetPassword"));
    }

    public static void updateUserInfo(String strParam) {
        Log.i(LogTag, "updateUserInfo param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "updateUserInfo"
                    + ", error=" + e.getMessage());
            errorCallback("OnUpdateUserInfo", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().updateUserInfo(map, getJsonCallback("OnUpdateUserInfo"));
    }

    public static void getUserInfo(String strParam) {

        Log.i(LogTag, "getUserInfo param="+strParam);
        // No parameters reach the SDK; strParam is only logged.
        RuiXueSdk.getRXSdkApi().getUserInfo(getJsonCallback("OnGetUserInfo"));
    }


    public static void bindEmail(String strParam){
        Log.i(LogTag, "bindEmail param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "bindEmail"
                    + ", error=" + e.getMessage());
            errorCallback("OnBindEmail", 100, e.getMessage());
            return;
        }
        RuiXueSdk.getRXSdkApi().bindEmail(map, getJsonCallback("OnBindEmail"));
    }

    public static void unBindEmail(String strParam) {
        Log.i(LogTag, "unBindEmail param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "unBindEmail"
                    + ", error=" + e.getMessage());
            errorCallback("OnUnBindEmail", 100, e.getMessage());
            return;
        }

        RuiXueSdk.getRXSdkApi().unBindEmail(map, getJsonCallback("OnUnBindEmail"));
    }

    public static void pay(String strParam) {

        Log.i(LogTag, "pay param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "pay"
                    + ", error=" + e.getMessage());
            errorCallback("OnPay", 100, e.getMessage());
            return;
        }

        RuiXueSdk.getRXSdkApi().pay(mainActivity, map, getJsonCallback("OnPay"));
    }

    public static void getSharePlatforms(String strParam) {
        Log.i(LogTag, "getSharePlatforms param="+strParam);
        RuiXueSdk.getRXSdkApi().getSharePlatforms(getJsonCallback("OnGetSharePlatforms"));
    }

    public static void getShareData(String strParam) {
        Log.i(LogTag, "getShareData param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "getShareData"
                    + ", error=" + e.getMessage());
            errorCallback("OnGetShareData", 100, e.getMessage());
            return;
        }

        RuiXueSdk.getRXSdkApi().getShareData(map, new RXJSONCallback() {
            @Override
            public void onSuccess(JSONObject param) {
                if(param!=null)
                {
                    Log.i(LogTag, "getShareData success, data=" + param.toString());
                }
                else
                {
                    Log.i(LogTag, "getShareData success");
                }

                // Cleared first so a success with null data leaves an empty string rather than the
                // previous result.
                _shareData = "";
                if(param!=null)
                    _shareData = param.toString();
                // When param is null, doCallback leaves the data field out of the envelope.
                successCallback("OnGetShareData", param);
            }

            @Override
            public void onFailed(JSONObject param) {
                Log.e(LogTag, "getShareData failed " + param);
                failCallback("OnGetShareData", param, 1);
            }
        });
    }

    public static void share(String strParam) {
        Log.i(LogTag, "share param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "share"
                    + ", error=" + e.getMessage());
            errorCallback("OnShare", 100, e.getMessage());
            return;
        }

        RuiXueSdk.getRXSdkApi().share(mainActivity, map, new RXJSONCallback() {
            @Override
            public void onSuccess(JSONObject param) {
                if(param!=null)
                {
                    Log.i(LogTag, "share success, data=" + param.toString());
                }
                else
                {
                    Log.i(LogTag, "share success");
                }

                // Same reporting as getShareData but without storing the result.
                successCallback("OnShare", param);
            }

            @Override
            public void onFailed(JSONObject param) {
                Log.e(LogTag, "share failed " + param);
                failCallback("OnShare", param, 1);
            }
        });
    }

    public static boolean GetloginOpenidExpireInvalid() {
        return RuiXueSdk.loginOpenidExpireInvalid();
    }

    public static void loginUI(String strParam) {

        RXLoginUIModel rxLoginUIModel = new RXLoginUIModel();
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // setIndulgeAuth, setLoginType and setCaptchaLogin are required, since getInt and
            // getBoolean throw when a key is absent; loginOpenid, method, the three privacy arrays
            // and loginMode are optional.
            rxLoginUIModel.setIndulgeAuth(jsonParams.getInt("setIndulgeAuth"));
            if(jsonParams.has("loginOpenid"))
            {
                rxLoginUIModel.setLoginOpenid(jsonParams.getString("loginOpenid"));
            }
            if(jsonParams.has("method"))
            {
                rxLoginUIModel.setMethod(jsonParams.getString("method"));
            }
            // The logo always comes from the app's own drawable resource, never from strParam.
            rxLoginUIModel.setLogoResId(R.drawable.rx_logo_n);

            rxLoginUIModel.setLoginType(jsonParams.getInt("setLoginType"));
            rxLoginUIModel.setCaptchaLogin(jsonParams.getBoolean("setCaptchaLogin")); //是否可以验证码登录

            // 登录界面三条协议，每条传入名字和URL，不设置则不显示
            if(jsonParams.has("setPrivacyOne"))
            {
                JSONArray jsonArray = jsonParams.getJSONArray("setPrivacyOne");
                // Index 0 is read as the name and index 1 as the URL; an array shorter than two
                // throws and the call ends with OnLoginUI code 100.
                rxLoginUIModel.setPrivacyOne(jsonArray.getString(0), jsonArray.getString(1));
            }
            if(jsonParams.has("setPrivacyTwo"))
            {
                JSONArray jsonArray = jsonParams.getJSONArray("setPrivacyTwo");
                rxLoginUIModel.setPrivacyTwo(jsonArray.getString(0), jsonArray.getString(1));
            }
            if(jsonParams.has("setPrivacyThree"))
            {
                JSONArray jsonArray = jsonParams.getJSONArray("setPrivacyThree");
                rxLoginUIModel.setPrivacyThree(jsonArray.getString(0), jsonArray.getString(1));
            }

            if(jsonParams.has("loginMode"))
            {
                rxLoginUIModel.setLoginMode(jsonParams.getInt("loginMode"));
            }

        } catch (JSONException e) {
            Log.e(LogTag, "loginUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnLoginUI", 100, e.getMessage());
            return;
        }
        // The login dialog is created on the UI thread; rxLoginUIModel is effectively final, so
        // the anonymous Runnable can capture it directly.
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXSdkUI.getInstance().showLoginUI(mainActivity, rxLoginUIModel, new RXRequestCallback() {
                    @Override
                    public void onResponse(JSONObject jsonResult) {
                        // A reply without code counts as -1, a failure; only code 0 is treated as
                        // success.
                        int nCode = jsonResult.optInt("code", -1);
                        JSONObject param = jsonResult.optJSONObject("data");

                        if(nCode== 0)
                        {
                            if(param!=null)
                                Log.i(LogTag, "loginUI success, data=" + param.toString());
                            else
                                Log.i(LogTag, "loginUI success");
                            // Success forwards only the data object, while failure passes the
                            // whole reply so failCallback can lift msg and code from its top
                            // level.
                            successCallback("OnLoginUI", param);
                        }
                        else
                        {
                            Log.i("onFailed", jsonResult.optString("msg"));
                            failCallback("OnLoginUI", jsonResult, nCode);
                        }
                    }
                });
            }
        });
    }

    public static void findPassWordUI(String strParam) {
        Log.i(LogTag, "findPassWordUI param="+strParam);
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // getUICallback reports failure as code -1 with a default message, each replaced
                // by code or msg when the SDK's JSON carries them.
                RXUICallback callbackUI = getUICallback("OnFindPassWordUI");
                RXSdkUI.getInstance().findPassWordUI(mainActivity, callbackUI).show();
            }
        });

    }

    public static void registerUI(String strParam) {

        Log.i(LogTag, "registerUI param="+strParam);
        int nRegisterType = 0;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            nRegisterType = jsonParams.getInt("registerType");
        } catch (JSONException e) {
            Log.e(LogTag, "registerUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnRegisterUI", 100, e.getMessage());
            return;
        }

        // Copied into an effectively final local so the anonymous Runnable may capture it.
        int finalNRegisterType = nRegisterType;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnRegisterUI");
                RXSdkUI.getInstance().registerUI(mainActivity, finalNRegisterType, callbackUI).show();
            }
        });
    }


    public static void userCenterUI(String strParam, String strExtra){

        Log.i(LogTag, "userCenterUI param="+strParam);

        Map<String, Object> map;
        Map<String, Object> mapExtra;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
            // An empty or null extra string means no config params are applied to the view.
            if(strExtra==null || strExtra.equals(""))
            {
                mapExtra = null;
            }
            else
            {
                jsonParams = new JSONObject(strExtra);
                mapExtra = toMap(jsonParams);
            }

        } catch (JSONException e) {
            Log.e(LogTag, "userCenterUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnUserCenterUI", 100, e.getMessage());
            return;
        }
        Map<String, Object> finalMapExtra = mapExtra;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnUserCenterUI");
                // The view returned by the SDK is cast to UserCenterView to reach its close
                // listener and config setter.
                UserCenterView userCenterView = (UserCenterView)RXSdkUI.getInstance().userCenterUI(mainActivity, map, callbackUI);
                userCenterView.setWebViewCloseListener(new OnViewCloseListener() {
                    @Override
                    public void onClosed(IRXView view) {
                        // Closing sends OnUserCenterUI with code 0 and data {"onClose":1}, the
                        // same tag and code as the success reply, so Unity tells them apart by
                        // that data.
                        uiCloseCallback("OnUserCenterUI");
                    }
                });
                if(finalMapExtra!=null)
                    userCenterView.setConfigParams(finalMapExtra);
                userCenterView.show();
            }
        });
    }


    public static void deregisterUI(String strParam) {

        Log.i(LogTag, "deregisterUI param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "deregisterUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnDeregisterUI", 100, e.getMessage());
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnDeregisterUI");
                RXSdkUI.getInstance().applyForDeregisterUI(mainActivity, map, callbackUI).show();
            }
        });

    }

    public static void changePwdUI() {

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Uses a JSON callback instead of getUICallback, so failures arrive under
                // OnChangePwdUI as code 1 or 2 rather than -1; realNameUI and limitUI do the same.
                RXSdkUI.getInstance().changePwdUI(mainActivity, true, getJsonCallback("OnChangePwdUI")).show();
            }
        });

    }

    public static void bindPhoneUI() {

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnBindPhoneUI");
                RXSdkUI.getInstance().bindPhoneUI(mainActivity, callbackUI).show();
            }
        });
    }

    public static void unBindPhoneUI() {

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnUnBindPhoneUI");
                RXSdkUI.getInstance().unBindPhoneUI(mainActivity, callbackUI).show();
            }
        });
    }

    public static void bindEmailUI() {

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnBindEmailUI");
                RXSdkUI.getInstance().bindEmailUI(mainActivity, callbackUI).show();
            }
        });
    }

    public static void unBindEmailUI() {

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnUnBindEmailUI");
                RXSdkUI.getInstance().unBindEmailUI(mainActivity, callbackUI).show();
            }
        });
    }

    public static void deregisterCancelUI(String strParam) {

        Log.i(LogTag, "deregisterCancelUI param="+strParam);
        String strBtnTitle = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // btnTitle is optional and defaults to an empty string.
            if(jsonParams.has("btnTitle"))
                strBtnTitle = jsonParams.getString("btnTitle");
        } catch (JSONException e) {
            Log.e(LogTag, "deregisterCancelUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnDeregisterCancelUI", 100, e.getMessage());
            return;
        }
        String finalOkButtonText = strBtnTitle;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnDeregisterCancelUI");
                RXSdkUI.getInstance().destroyAccountStatusView(mainActivity, finalOkButtonText, callbackUI).show();
            }
        });
    }

    public static void realNameUI(String strParam) {

        Log.i(LogTag, "realNameUI param="+strParam);
        boolean bCancelable = true;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // cancelable is required; without it the dialog is not shown and Unity gets
            // OnRealNameUI code 100.
            bCancelable = jsonParams.getBoolean("cancelable");
        } catch (JSONException e) {
            Log.e(LogTag, "realNameUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnRealNameUI", 100, e.getMessage());
            return;
        }
        boolean finalBCancelable = bCancelable;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXSdkUI.getInstance().realAuthUI(mainActivity, finalBCancelable, getJsonCallback("OnRealNameUI")).show();
            }
        });
    }

    public static void helperCenterUI(String strParam) {

        Log.i(LogTag, "helperCenterUI param="+strParam);
        Map<String, Object> map;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "helperCenterUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnHelperCenterUI", 100, e.getMessage());
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnHelperCenterUI");
                RXSdkUI.getInstance().helperCenterUI(mainActivity, map, callbackUI).show();
            }
        });
    }

    public static void chatServiceUI(String strParam) {

        Log.i(LogTag, "chatServiceUI param="+strParam);
        Map<String, Object> map;
        boolean bIsLightTheme = true;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // isLightTheme defaults to true and also remains in the map handed to the SDK.
            if(jsonParams.has("isLightTheme"))
                bIsLightTheme = jsonParams.getBoolean("isLightTheme");
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "chatServiceUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnChatServiceUI", 100, e.getMessage());
            return;
        }
        boolean finalBIsLightTheme = bIsLightTheme;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXUICallback callbackUI = getUICallback("OnChatServiceUI");
                RXSdkUI.getInstance().chatServiceUI(mainActivity, map, finalBIsLightTheme, callbackUI).show();
            }
        });
    }


    public static void limitUI(String strParam) {

        Log.i(LogTag, "limitUI param="+strParam);
        String strTitle = "";
        String strContext = "";
        String strBottomButtonText = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // title, context and buttonText are all required; any missing key ends the call with
            // OnLimitUI code 100.
            strTitle = jsonParams.getString("title");
            strContext = jsonParams.getString("context");
            strBottomButtonText = jsonParams.getString("buttonText");
        } catch (JSONException e) {
            Log.e(LogTag, "limitUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnLimitUI", 100, e.getMessage());
            return;
        }
        String finalStrTitle = strTitle;
        String finalStrContext = strContext;
        String finalStrBottomButtonText = strBottomButtonText;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                RXSdkUI.getInstance().limitUI(mainActivity, finalStrTitle, finalStrContext, finalStrBottomButtonText, getJsonCallback("OnLimitUI")).show();
            }
        });
    }


    public static void userPrivacyPolicy(String strParam) {

        Log.i(LogTag, "userPrivacyPolicy param="+strParam);
        String strKey="";
        String strLegalData = "";
        String strTitle = "";
        String strContent = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // Every key is optional here; which dialog appears is decided later on the UI thread.
            if(jsonParams.has("key"))
                strKey = jsonParams.getString("key");
            if(jsonParams.has("legalData"))
                strLegalData = jsonParams.getString("legalData");
            if(jsonParams.has("title"))
                strTitle = jsonParams.getString("title");
            if(jsonParams.has("content"))
                strContent = jsonParams.getString("content");
        } catch (JSONException e) {
            Log.e(LogTag, "userPrivacyPolicy"
                    + ", error=" + e.getMessage());
            errorCallback("OnUserPrivacyPolicy", 100, e.getMessage());
            return;
        }
        LegalData legalData = null;
        try
        {
            // legalData arrives as JSON text inside the outer JSON and is parsed a second time; an
            // empty string leaves legalData null, and a parse failure sends code 100.
            if(strLegalData.length()>0)
            {
                JSONObject jsonParams = new JSONObject(strLegalData);
                legalData = LegalData.fromJson(jsonParams);
            }
        }
        catch (JSONException e)
        {
            Log.e(LogTag, "userPrivacyPolicy"
                    + ", error=" + e.getMessage());
            errorCallback("OnUserPrivacyPolicy", 100, e.getMessage());
            return;
        }
        LegalData finalLegalData = legalData;
        String finalStrKey = strKey;
        String finalStrTitle = strTitle;
        String finalStrContent = strContent;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Key plus parsed legal data takes priority; otherwise title and content must both
                // be non-empty; otherwise Unity gets code 101. A key with no legalData but with
                // title and content set shows the title/content variant.
                if(finalStrKey.length()>0 && finalLegalData!=null)
                    RXSdkUI.getInstance().userPrivacyPolicy(mainActivity, finalLegalData, finalStrKey, getJsonCallback("OnUserPrivacyPolicy")).show();
                else if(finalStrTitle.length()>0 && finalStrContent.length()>0)
                    RXSdkUI.getInstance().userPrivacyPolicy(mainActivity, finalStrTitle, finalStrContent, getJsonCallback("OnUserPrivacyPolicy")).show();
                else
                    errorCallback("OnUserPrivacyPolicy", 101, "参数缺失");
            }
        });


    }



    public static void permissionUI(String strParam) {

        Log.i(LogTag, "permissionUI param="+strParam);
        String strLegalData = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // legalData is required here, unlike in userPrivacyPolicy; an empty value still
            // reaches the UI thread, where it is answered with code 101.
            strLegalData = jsonParams.getString("legalData");
        } catch (JSONException e) {
            Log.e(LogTag, "permissionUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnPermissionUI", 100, e.getMessage());
            return;
        }
        LegalData legalData = null;
        try
        {
            if(strLegalData.length()>0)
            {
                JSONObject jsonParams = new JSONObject(strLegalData);
                legalData = LegalData.fromJson(jsonParams);
            }
        }
        catch (JSONException e)
        {
            Log.e(LogTag, "permissionUI"
                    + ", error=" + e.getMessage());
            errorCallback("OnPermissionUI", 100, e.getMessage());
            return;
        }

        LegalData finalLegalData = legalData;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(finalLegalData!=null)
                    RXSdkUI.getInstance().permissionUI(mainActivity, finalLegalData, getJsonCallback("OnPermissionUI")).show();
                else
                    errorCallback("OnPermissionUI", 101, "参数缺失");
            }
        });


    }


    public static void privacyUI(String strParam) {

        Log.i(LogTag, "privacyUI param="+strParam);
        String strKey="";
        List<String> keyList=new ArrayList<>();
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            strKey=jsonParams.getString("key");
            JSONArray jsonArray =jsonParams.getJSONArray("keyList");

            for (int i=0;i<jsonArray.length();i++)
            {
                // Entries must be strings: the cast is unchecked and only JSONException is caught
                // around it.
                String value=(String)jsonArray.get(i);
                keyList.add(value);
            }

        } catch (JSONException e) {
            // Unlike the other parsers, a parse error here only logs; the view is still shown with
            // the key and whatever list entries were read before the error.
            Log.e(LogTag, "privacyUI"
                    + ", error=" + e.getMessage());
        }


        String finalStrKey = strKey;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // protocolView receives no callback, so nothing is reported to Unity from this
                // view.
                RXSdkUI.getInstance().protocolView(mainActivity, finalStrKey, keyList).show();
            }
        });


    }

    public static void openWebView(String strParam) {

        Log.i(LogTag, "openWebView param="+strParam);
        String strWebUrl = "";
        String strTitle = "";
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            strWebUrl = jsonParams.getString("url");
            strTitle = jsonParams.getString("title");
        } catch (JSONException e) {
            Log.e(LogTag, "openWebView"
                    + ", error=" + e.getMessage());
            // Errors return silently and an empty url shows nothing; this method never messages
            // Unity.
            return;
        }

        if(strWebUrl.length() > 0)
        {
            String finalStrWebUrl = strWebUrl;
            String finalStrTitle = strTitle;
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    RXSdkUI.getInstance().openWebView(mainActivity, finalStrWebUrl, finalStrTitle).show();
                }
            });
        }
    }



    public static void simulatorDetection(int nDetectionType) {

        SimulatorDetectTool.getSingleInstance().simulatorDetection(mainActivity, nDetectionType, new RXRequestCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply without code is read as 0; the code and the data object are forwarded as
                // OnSimulatorDetection with an empty message.
                int nResultCode = response.optInt("code");
                JSONObject jsonObject = response.optJSONObject("data");
                doCallback("OnSimulatorDetection", nResultCode, "", jsonObject);
            }
        });


    }

    public static void setCustomSimulatorDetectionParams(String strParams){

        Log.i(LogTag, "setCustomSimulatorDetectionParams param="+strParams);

        Map<String, Object> map=null;
        try {
            JSONObject jsonParams = new JSONObject(strParams);
            map = toMap(jsonParams);
        } catch (JSONException e) {
            Log.e(LogTag, "setCustomSimulatorDetectionParams"
                    + ", error=" + e.getMessage());
            // Bad JSON only logs; the detector is not called and Unity gets no reply.
            return;
        }

        SimulatorDetectTool.getSingleInstance().setCustomSimulatorDetectionParams(map);
    }






    public static void createRequest(String strParam) {


        Log.i(LogTag, "createRequest param="+strParam);
        String api = "";
        String method = "";
        boolean needLogin = true;
        JSONObject jsonHeader = null;
        JSONObject jsonBody = null;
        String strThrough = "";
        boolean bJsonBack = true;
        Map<String, Object> mapBody;
        Map<String, String> mapHeader;
        try {
            JSONObject jsonParams = new JSONObject(strParam);
            // api, method, needLogin, header, body and through are required; jsonBack is optional
            // and defaults to true.
            api = jsonParams.getString("api");
            method = jsonParams.getString("method");
            needLogin = jsonParams.getBoolean("needLogin");
            jsonHeader = jsonParams.getJSONObject("header");
            jsonBody = jsonParams.getJSONObject("body");
            // through is read after the other required keys, so when one of those is missing the
            // code-100 error below goes out with an empty through.
            strThrough = jsonParams.getString("through");
            if(jsonParams.has("jsonBack"))
                bJsonBack = jsonParams.getBoolean("jsonBack");
            mapBody = toMap(jsonBody);
            // Header values are coerced to strings; body values are kept as nested maps and lists.
            mapHeader = toStringMap(jsonHeader);
        }catch (JSONException e)
        {
            Log.e(LogTag, "createRequest"
                    + ", error=" + e.getMessage());
            errorCallback("OnCreateRequest", 100, e.getMessage(), strThrough);
            return;
        }

        HttpMethod httpMethod = HttpMethod.POST;
        // Any method other than get, in any letter case, becomes POST: "Get" gives GET, "put"
        // gives POST.
        if(method.equalsIgnoreCase("get"))
            httpMethod = HttpMethod.GET;
        else // 默认post
            httpMethod = HttpMethod.POST;

        // Builds the request with method, result format, login requirement and headers, then runs
        // it asynchronously; the reply reaches Unity as OnCreateRequest carrying the caller's
        // through value.
        RuiXueSdk.getRXSdkApi().createRequest(api, mapBody)
                .setMethod(httpMethod)
                .setRestfulData(bJsonBack)
                .setNeedLoggedIn(needLogin)
                .addHeaders(mapHeader)
                .setCallback(getJsonCallback("OnCreateRequest", strThrough)).execRequestAsync();
    }




    public static void setRXSdkCallback(String strThrough) {

        // Registers global listeners for SDK-initiated logout and account switch; both forward the
        // SDK's code and description with no data, tagged with the given through value.
        RuiXueSdk.setRuiXueSdkCallback(new RuiXueSdkCallback() {
            @Override
            public void onLogout(int code, String desc) {
                doCallback("OnRxLogout", code, desc, null, strThrough);
            }

            @Override
            public boolean onSwitchAccount(int code, String desc) {
                doCallback("OnRxSwitchAccount", code, desc, null, strThrough);
                // Always returns false to the SDK after notifying Unity.
                return false;
            }
        });
    }

    public static void setRXSdkCallback() {
        // An empty through, which doCallback leaves out of the envelope.
        setRXSdkCallback("");
    }





    /**
     * Maps the SDK's three outcomes onto Unity codes: success 0 with param as data, failure with
     * the reply's code (default 1) and msg, exception 2 with its message and no data; strThrough
     * is echoed in every case.
     */
    private static RXJSONCallback getJsonCallback(final String strTag, String strThrough)
    {
        return new RXJSONCallback() {
            @Override
            public void onSuccess(JSONObject param) {
                Log.i(LogTag, strTag + " success");
                successCallback(strTag, param, strThrough);
            }

            @Override
            public void onFailed(JSONObject param) {
                Log.e(LogTag, strTag + " failed " + param);
                failCallback(strTag, param, 1, strThrough);
            }

            @Override
            public void onError(RXException error) {
                Log.e(LogTag, strTag + " error"
                        + ", msg=" + error.getMessage());
                errorCallback(strTag, 2, error.getMessage(), strThrough);
            }
        };
    }

    private static RXJSONCallback getJsonCallback(final String strTag)
    {
        return getJsonCallback(strTag, "");
    }

    /**
     * String-result variant: success puts the raw string as data; failure forwards the SDK's code
     * and desc as errcode and errmsg without data, and extra is not sent.
     */
    private static RXStringCallback getStringCallback(final String tag, String strThrough)
    {
        return new RXStringCallback()
        {
            @Override
            public void onSuccess(String param)
            {
                Log.i(LogTag, tag + " success");
                successCallback(tag, param, strThrough);
            }

            @Override
            public void onFailed(int code, String desc, String extra)
            {
                Log.e(LogTag, tag + " failed " + desc);
                doCallback(tag, code, desc, null, strThrough);
            }
        };
    }

    private static RXStringCallback getStringCallback(final String strTag)
    {
        return getStringCallback(strTag, "");
    }




    /**
     * UI variant: null success data becomes an empty string, which doCallback still includes as a
     * data field; failure starts from code -1 and a fixed message, each replaced by the reply's
     * code or msg, and the reply itself is sent as data.
     */
    private static RXUICallback getUICallback(final String strTag, String strThrough)
    {
        return new RXUICallback() {
            @Override
            public void onSuccess(JSONObject param) {
                if(param!=null)
                    successCallback(strTag, param, strThrough);
                else
                    successCallback(strTag, "", strThrough);
            }

            @Override
            public void onFailed(JSONObject param) {
                int nErrorCode = -1;
                String strErrorMsg = "加载ui失败";

                if(param!=null) {
                    try {
                        if (param.has("msg")) {
                            strErrorMsg = param.getString("msg");
                        }
                        if (param.has("code")) {
                            nErrorCode = param.getInt("code");
                        }
                    } catch (JSONException ignored) {

                    }
                }
                doCallback(strTag, nErrorCode, strErrorMsg, param, strThrough);
            }

            @Override
            public Map<String, Object> onClickHandle(Map<String, Object> param) {
                // Click parameters are handed back to the SDK unchanged.
                return param;
            }
        };
    }


    private static RXUICallback getUICallback(final String strTag)
    {
        return getUICallback(strTag, "");
    }

    /**
     * Close notice for SDK views: code 0 with data {"onClose":1}; if the put throws, the
     * still-empty object is sent anyway.
     */
    private static void uiCloseCallback(String tag, String strThrough)
    {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject();
            jsonParams.put("onClose", 1);
        }
        catch (JSONException e)
        {
            Log.e(LogTag, "doCallback"
                    + " error=" + e.getMessage());
        }
        doCallback(tag, 0, "", jsonParams, strThrough);
    }

    private static void uiCloseCallback(String tag)
    {
        uiCloseCallback(tag, "");
    }


    private static void successCallback(String tag, Object jsonParams, String strThrough)
    {
        // Success always carries code 0 and an empty message.
        doCallback(tag, 0, "", jsonParams, strThrough);
    }

    private static void successCallback(String tag, Object jsonParams)
    {
        successCallback(tag, jsonParams, "");
    }

    /**
     * nDefErrorCode is used only when the reply has no code; a reply {"code":1002,"msg":"x"} with
     * default 1 sends errcode 1002, errmsg x and the reply as data. A code that is not an int
     * keeps the default but keeps any msg already read.
     */
    private static void failCallback(String tag, JSONObject jsonParams, int nDefErrorCode, String strThrough)
    {
        int nErrorCode = nDefErrorCode;
        String strErrorMsg = "";
        if(jsonParams!=null) {
            try {
                if (jsonParams.has("msg")) {
                    strErrorMsg = jsonParams.getString("msg");
                }
                if (jsonParams.has("code")) {
                    nErrorCode = jsonParams.getInt("code");
                }
            } catch (JSONException ignored) {

            }
        }
        doCallback(tag, nErrorCode, strErrorMsg, jsonParams, strThrough);
    }

    private static void failCallback(String tag, JSONObject jsonParams, int nDefErrorCode)
    {
        failCallback(tag, jsonParams, nDefErrorCode, "");
    }

    private static void errorCallback(String tag, int nErrorCode, String strErrorMsg, String strThrough) {
        // Errors never carry data.
        doCallback(tag, nErrorCode, strErrorMsg, null, strThrough);
    }

    private static void errorCallback(String tag, int nErrorCode, String strErrorMsg) {
        errorCallback(tag, nErrorCode, strErrorMsg, "");
    }

    /**
     * Envelope: tag, errcode, errmsg, through only when non-empty, data only when given. data is
     * always text: a String goes in as is, anything else via toString, so tag OnLogin with data
     * {"uid":1} arrives as {"tag":"OnLogin","errcode":0,"errmsg":"","data":"{\"uid\":1}"} and
     * Unity must parse data again.
     */
    private static void doCallback(String tag, int nErrorCode, String strErrorMsg, Object jsonParams, String strThrough)
    {
        Log.i(LogTag, "doCallback tag=" + tag + " errcode=" + nErrorCode + " errmsg=" + strErrorMsg);
        String strContent = "";
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("tag", tag);
            jsonParam.put("errcode", nErrorCode);
            jsonParam.put("errmsg", strErrorMsg);
            // strThrough must not be null; every overload passes an empty string instead.
            if(strThrough.length()>0)
                jsonParam.put("through", strThrough);
            if(jsonParams!=null)
            {
                if (jsonParams instanceof String)
                {
                    jsonParam.put("data", jsonParams);
                }
                else
                {
                    jsonParam.put("data", jsonParams.toString());
                }
            }
            // If a put throws, strContent stays empty and an empty message is still sent under the
            // same tag.
            strContent = jsonParam.toString();
        }
        catch (JSONException e)
        {
            Log.e(LogTag, "doCallback"
                    + " error=" + e.getMessage());
        }
        // Unity invokes the method named tag on the GameObject named _bridgeName, passing
        // strContent as its single argument.
        UnityPlayer.UnitySendMessage(_bridgeName, tag, strContent);
    }

    private static void doCallback(String tag, int nErrorCode, String strErrorMsg, Object jsonParams)
    {
        doCallback(tag, nErrorCode, strErrorMsg, jsonParams, "");
    }



    /**
     * Recursive conversion: nested objects become maps and arrays become lists, while scalars and
     * JSONObject.NULL are kept as get returns them. {"a":[1,{"b":2}]} gives a mapped to [1,
     * {b=2}].
     */
    private static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = jsonObject.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = jsonObject.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Flat conversion: getString coerces numbers and booleans to text and turns a nested object or
     * array into its JSON text, so {"n":5} gives n mapped to "5".
     */
    private static Map<String, String> toStringMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = jsonObject.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Array counterpart of toMap, preserving element order and recursing the same way.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    public static void initBugly(String strParam){
        try {
            JSONObject jsonObject = new JSONObject(strParam);

            Map<String, Object> map = toMap(jsonObject);
            // openId becomes the crash-report device ID alongside the device model and current
            // channel; isDebug must be present as a boolean.
            String strOpenId = (String)map.get("openId");
            boolean bDebug = (boolean)map.get("isDebug");

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mainActivity);
            strategy.setDeviceID(strOpenId);
            strategy.setDeviceModel(Build.MODEL);
            strategy.setAppChannel(_channelId);

            // _bBuglyInit is set only after initCrashReport returns, so a parse failure leaves the
            // start and close calls below inert.
            CrashReport.initCrashReport(mainActivity, "YOUR_BUGLY_APP_ID", bDebug, strategy);
            _bBuglyInit = true;

        } catch (JSONException e) {
            Log.e(LogTag, "initBugly"
                    + ", error=" + e.getMessage());
        }
    }

    public static void closeBuglyReport(){
        if (!_bBuglyInit){
            return;
        }
        CrashReport.closeBugly();
    }

    public static void startBuglyReport(){
        if (!_bBuglyInit){
            return;
        }
        CrashReport.startCrashReport();
    }

    public static void setUserId(String strParam){
        String strUserId = "";
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            // Not gated by _bBuglyInit; the userid key is required and a parse error only logs.
            strUserId = jsonObject.getString("userid");
        } catch (JSONException e) {
            Log.e(LogTag, "Bugly setUserId"
                    + ", error=" + e.getMessage());
            return;
        }
        CrashReport.setUserId(strUserId);
    }

    public static void reportException(String strParam){
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            // Required keys are category, eName, eReason, eStackTrace and extDict, whose values
            // are flattened to strings for postException; any parse error only logs.
            int nCategory = jsonObject.getInt("category");
            String strName = jsonObject.getString("eName");
            String strReason = jsonObject.getString("eReason");
            String eStackTrace = jsonObject.getString("eStackTrace");
            jsonObject = jsonObject.getJSONObject("extDict");
            Map<String, String> extDict = toStringMap(jsonObject);
            CrashReport.postException(nCategory, strName, strReason, eStackTrace, extDict);

        } catch (JSONException e) {
            Log.e(LogTag, "Bugly reportException"
                    + ", error=" + e.getMessage());
        }
    }

    public static boolean isAppInstalled(String packageName){
        try{
            // A package counts as installed when the package manager resolves its name;
            // NameNotFoundException maps to false.
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info!=null) {
                return true;
            }else{
                return false;
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * _channelId must be numeric: Integer.parseInt throws NumberFormatException on "" or any other
     * text. Channels other than the three listed do nothing.
     */
    public static void openAppStore(){
        int channelId = Integer.parseInt(_channelId);
        switch (channelId){
            case 204://华为
                jumpToHuaWei();
                break;
            case 206://vivo
                jumpToVivo();
                break;
            case 207: //oppo
                jumpToOppo();
                break;
            default:
                break;
        }
    }

    public static void jumpToOppo(){

        // 市场分多版本oppo和heytap,去评论
        if (isAppInstalled(PKG_MK_HEYTAP) || isAppInstalled(PKG_MK_OPPO)){
            // Opens the comment page when either market package is installed; otherwise it falls
            // back to brand detection in checkBrand.
            jumpToComment();
        }else{
            checkBrand();
        }
    }

    public static void jumpToVivo(){
        // 去评论
        if (isAppInstalled("com.bbk.appstore"))
        {
            // The intent is pinned to the market package checked above with setPackage, so only
            // that app handles the view request.
            Uri uri = Uri.parse("market://details?id=com.jxhd.pridarel.scmj.vivo&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            mainActivity.startActivity(intent);
        }else{
            checkBrand();
        }
    }

    public static void jumpToHuaWei(){
        // Same shape as jumpToVivo, with its own market package and app id.
        if (isAppInstalled("com.huawei.appmarket"))
        {
            Uri uri = Uri.parse("market://details?id=app.pridarel.sichuanmj.huawei");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            mainActivity.startActivity(intent);
        }else{
            checkBrand();
        }
    }


    public static void checkBrand(){
        // Picks a store jump from a substring of the lowercased Build.BRAND; any other brand goes
        // to checkSkipAppStore, which tries the installed markets in a fixed order.
        String strBrand = Build.BRAND.toLowerCase();
        if (strBrand.contains("huawei")){ //华为
            jumpToHuaWei();
        }else if(strBrand.contains("vivo")){
            jumpToVivo();
        }else if(strBrand.contains("oppo") || strBrand.contains("heytap")){
            jumpToOppo();
        }else{
            checkSkipAppStore();
        }
    }

    public static void checkSkipAppStore(){
        // Tries the three market checks in order and starts the first one installed; when none is
        // installed nothing happens.
        if (isAppInstalled("com.huawei.appmarket"))
        {
            Uri uri = Uri.parse("market://details?id=app.pridarel.sichuanmj.huawei");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            mainActivity.startActivity(intent);
        }else if (isAppInstalled("com.bbk.appstore")){
            // 去评论
            Uri uri = Uri.parse("market://details?id=com.jxhd.pridarel.scmj.vivo&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            mainActivity.startActivity(intent);
        }else if(isAppInstalled(PKG_MK_HEYTAP) || isAppInstalled(PKG_MK_OPPO)) {
            jumpToComment();
        }
    }



    public static boolean jumpToComment() {
        String uri = "market://details?id=pridarel.sichuanmj.nearme.gamecenter&th_name=comment";
        // Parses _channelId as an integer, so a non-numeric channel throws NumberFormatException
        // here.
        if (Integer.parseInt(_channelId) == 207){
            // oppo渠道使用评论深链
            uri = COMMENT_DEEPLINK_PREFIX+ "pridarel.sichuanmj.nearme.gamecenter"; // 游戏包名
        }

        // Opens the URI in PKG_MK_HEYTAP if its version reaches SUPPORT_MK_VERSION, otherwise in
        // PKG_MK_OPPO under the same rule; returns false when neither qualifies. With the first at
        // 83000 and the second at 84100, the second one opens.
        long lVersion = getVersionCode(PKG_MK_HEYTAP);
        if (lVersion >= SUPPORT_MK_VERSION){
            return jumpApp(Uri.parse(uri), PKG_MK_HEYTAP);
        }else{
            lVersion = getVersionCode(PKG_MK_OPPO);
            if (lVersion >= SUPPORT_MK_VERSION){
                return jumpApp(Uri.parse(uri), PKG_MK_OPPO);
            }
        }
        return false;
    }

    public static long getVersionCode(String packageName){
        // Stays -1 when the package is missing, which is always below SUPPORT_MK_VERSION; on API
        // 28 and later the long version code is read, earlier the int one.
        long lVersion = -1;
        try
        {
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    lVersion = info.getLongVersionCode();
                }else{
                    lVersion = info.versionCode;
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
        return lVersion;
    }

    public static boolean jumpApp(Uri uri, String pkgName)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(pkgName);
            intent.setData(uri);
            // Started for a result with request code 100; any exception, such as no activity
            // resolving the intent, returns false instead of propagating.
            mainActivity.startActivityForResult(intent, 100);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }



    public static void scanFile(String filePath){
        Log.i("Unity", "------------filePath" + filePath);
        // Asks the media scanner to index the file at the given path through a broadcast on a file
        // URI.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        intent.setData(contentUri);
        mainActivity.sendBroadcast(intent);
    }

    /*
    * this function is to check whether openning notifications
    * if not open, will can't receive any notifications
    * when return true, means open notifycation
    * */
    public static boolean hasOpenNotifyPermission() {

        return NotificationManagerCompat.from(mainActivity).areNotificationsEnabled();

    }

    /**
     * 跳转至通知栏设置界面
     */
    public static void openNotifySetting() {
        Log.i("xfc Unity:",String.valueOf(hasOpenNotifyPermission()));
        String packageName = mainActivity.getPackageName();

        // Three paths by API level: 26 and later use the documented package extra, 21 to 25 the
        // app_package extra, and older versions open the app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            mainActivity.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", packageName);
            mainActivity.startActivity(intent);
        } else { // 老版本到系统的应用信息
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            mainActivity.startActivity(intent);
        }
    }

    public static void getAnnouncement(int nType) {

        Log.i(LogTag, "getAnnouncement param="+nType);
        // The announcement list is forwarded as OnGetAnnouncement with its JSON array as data
        // text; a reply without code counts as 0.
        RuiXueSdk.getRXSdkApi().getAnnouncement(nType, new RXRequestCallback() {
            @Override
            public void onResponse(JSONObject response) {
                int nResultCode = response.optInt("code");
                JSONArray jsonArray = response.optJSONArray("data");
                doCallback("OnGetAnnouncement", nResultCode, "", jsonArray);
            }
        });
    }

    public static void feedbackCreate(String strEmail,String[] epSplits,String expandText,String[]epZipFiles,RXRequestCallback cb) {

        Log.i(LogTag, "feedbackCreate param="+strEmail+"  phone:"+expandText);
        // The SDK reply goes to Unity as OnFeedbackCreate with its code and data array, in the
        // same shape as getAnnouncement.
        RuiXueSdk.getRXSdkApi().feedbackCreate(strEmail,epSplits,expandText,epZipFiles,new RXRequestCallback() {
            @Override
            public void onResponse(JSONObject response) {
                int nResultCode = response.optInt("code");
                JSONArray jsonArray = response.optJSONArray("data");
                doCallback("OnFeedbackCreate", nResultCode, "", jsonArray);
            }
        });

    }

    public static void onLoginSuccess() {}
}
