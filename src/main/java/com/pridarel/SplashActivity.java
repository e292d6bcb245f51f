/*
 * Shows a two-second splash, then either opens MyActivity directly or first shows a user agreement
 * and privacy consent screen. onStart starts a background thread that sleeps about 2000 ms and
 * then calls tryEnterGame, which compares a stored consent flag and a stored version code against
 * the installed version; onStop interrupts that wait. The consent screen builds a SpannableString
 * whose two bracketed titles open a dialog showing text read from a JSON file in assets, with
 * headings styled by getPrivacySpan; agreeing stores the flag and version and starts MyActivity.
 * The lifecycle callbacks shown, along with onNewIntent and onActivityResult, are forwarded to
 * NativeApi, and window flags keep the screen full-screen.
 */
package com.pridarel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jxhd.pridarel.goujiv.vivo.R;
import com.pridarel.api.SPUtils;
import com.pridarel.api.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity{

    private static final String TAG = "SplashActivity";

    /**
     * Set in onCreate and read by getActivity; being static, it holds the most recently created
     * instance and is not cleared when that instance finishes.
     */
    private static Activity mActivity;
    /**
     * Splash delay in milliseconds, used by the thread started in onStart.
     */
    private static final int sleepTime = 2000;
    /**
     * Created anew in each onStart and interrupted in onStop, so only the latest wait can be
     * cancelled through this field.
     */
    private Thread waitThread;

    /**
     * Returns the instance stored by onCreate, or null before the first onCreate runs;
     * showPrivacyGeneral posts its UI work through it.
     */
    public static Activity getActivity() {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

        // Stored before anything else so getActivity has a value by the time the splash thread
        // calls showPrivacyGeneral.
        mActivity = this;
        NativeApi.onCreate(this);
        // Applied in onCreate, before any content view is set, so the white full-screen window is
        // already in place for the splash.
        adjustFullScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NativeApi.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NativeApi.onStart(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Display cutout mode exists from API 28; short-edges mode lets the layout extend into the
        // cutout along the short edges. It is set here as well as in adjustFullScreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        // Lays content out behind the status bar without hiding it; hideVirtualButton adds the
        // hiding flags on focus changes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // A new thread starts on every onStart, so coming back to this activity through onRestart
        // runs the delay and the entry check again. onStop interrupts a wait that is not over.
        waitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // startTime and the elapsed check are taken back to back, so time comes out at
                // about the full 2000 ms; a value of zero or less would skip the sleep.
                long startTime = System.currentTimeMillis();
                long time = sleepTime - (System.currentTimeMillis() - startTime);
                if (time > 0) {
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        // An interrupt from onStop lands here, and returning skips tryEnterGame,
                        // so a stopped splash neither opens the game nor shows the consent screen.
                        return;
                    }
                }
                // Runs on this background thread, not the UI thread; showPrivacyGeneral switches
                // to the UI thread itself.
                tryEnterGame();
            }
        });
        waitThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NativeApi.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        NativeApi.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeApi.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NativeApi.onStop(this);
        // waitThread is assigned in onStart, which always comes before onStop, so it is set here.
        // Interrupting a thread that has already finished has no effect.
        waitThread.interrupt();
    }

    /** 尝试进入游戏 */
    private void tryEnterGame() {
        // Utils.init is called before SPUtils is read, both here and in the agree button handler.
        Utils.init(SplashActivity.this);
        boolean agreePrivacy = SPUtils.getInstance().getBoolean("game_agreePrivacy");
        int versionCode = getVersionCode();
        int oldVersionCode = SPUtils.getInstance().getInt("game_version_code");

        // Both conditions must hold: consent must be stored and the stored version must equal the
        // installed one. Example: consent stored at version 5 and the app updated to 6 gives 6 !=
        // 5, so the consent screen shows again until the user agrees.
        if (agreePrivacy && versionCode == oldVersionCode) {
            // 已同意并且版本一致，进入游戏
            enterGame();
        } else {
            // 弹出隐私协议和用户协议
            showPrivacyGeneral();
        }
    }

    /** 获取版本号 */
    private int getVersionCode() {
        // This fallback of 1 is returned when the package lookup throws NameNotFoundException.
        int version = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /** 进入游戏 */
    private void enterGame() {
        Intent intent = new Intent(this,MyActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back in MyActivity does not
        // return here.
        finish();
    }

    /**
     * 当窗口焦点发生变化时调用
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change because the system can reset these flags, for example
        // when the agreement dialog takes focus and then gives it back.
        hideVirtualButton();
    }

    /** 隐藏虚拟按键 */
    private void hideVirtualButton() {
        // The API 19 check matches the introduction of SYSTEM_UI_FLAG_IMMERSIVE_STICKY. These
        // flags hide both the navigation bar and the status bar, and a swipe reveals them only
        // briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            );
        }
    }
    private void adjustFullScreen() {
        Window window = getWindow();
        if (window != null) {
            // Hides the status bar through the window flag, then clears padding and sets a white
            // background so the splash fills the screen.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // attrs carries the MATCH_PARENT width and height and is written back last, after the
            // optional cutout update.
            window.setAttributes(attrs);
        }
    }
    
    /** 用户协议 */
    private void showPrivacyGeneral(){
        // Posted to the UI thread because tryEnterGame calls this from the splash thread, and
        // setContentView must run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 默认隐私和用户协议弹框
                View view = View.inflate(SplashActivity.this, R.layout.wl_activity_privacy_general,null);
                // Replaces the activity content with the consent layout; no content view was set
                // before this point.
                setContentView(view);

                showPrivacyGeneralContent(view);
            }
        });
    }

    private void showPrivacyGeneralContent(View view) {
        // 标题
        final TextView title = view.findViewById(R.id.title);
        title.setText("用户服务协议和隐私保护政策");

        // 内容
        final TextView contextTv = view.findViewById(R.id.context);
        // The spans come from getClickableSpan; LinkMovementMethod is needed so the ClickableSpan
        // ranges receive taps.
        contextTv.setText(getClickableSpan());
        contextTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 关闭按钮
        final Button closeBtn = view.findViewById(R.id.closebtn);
        closeBtn.setOnClickListener(view1 -> {
            // Ends the process without storing anything, so the consent screen appears again on
            // the next launch.
            System.exit(0);
        });
        // Adds the press-scale animation; its touch listener returns false, so the click listener
        // above still runs.
        setOnTouchListener(closeBtn);
        // 确定按钮
        final Button sureBtn = view.findViewById(R.id.surebtn);
        sureBtn.setOnClickListener(view1 -> {
            // Disabled first so a second tap cannot store the values twice or start MyActivity
            // twice.
            sureBtn.setClickable(false);

            Utils.init(SplashActivity.this);
            // The flag and the current version are written together, because tryEnterGame needs
            // both to match before it skips this screen.
            SPUtils.getInstance().put("game_agreePrivacy", true);
            int version = getVersionCode();
            SPUtils.getInstance().put("game_version_code", version);

            Intent intent = new Intent(this, MyActivity.class);
            startActivity(intent);
            finish();
        });
        setOnTouchListener(sureBtn);
    }

    // 详细协议弹框
    private void showPrivacyInfoDialog(final String titleStr, final String privacyStr){
        // The dialog layout must contain title, context and close views. The close view only
        // dismisses the dialog and leaves the consent screen underneath.
        DialogUtils.getInstance().template(this, R.layout.wl_activity_privacy_info, Gravity.CENTER, 1, false, true, new DialogUtils.ViewInterface() {
            @Override
            public void getChildView(View view, int layoutId, Dialog dialog){
                // 标题
                TextView title = view.findViewById(R.id.title);
                title.setText(titleStr);
                // 内容
                TextView privacyTv = view.findViewById(R.id.context);
                // Shows plain text from the asset file, with the listed headings made bold and
                // black by getPrivacySpan.
                privacyTv.setText(getPrivacySpan(privacyStr));
                privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
                // 关闭按钮
                ImageView close = view.findViewById(R.id.close);
                close.setOnClickListener(view1 -> dialog.dismiss());
            }
        });
    }

    /** 隐私保护政策内容 */
    private String getPrivacyGeneral(){
        // Each bracketed title appears twice in this text, once in each appended part, so
        // getClickableSpan creates four clickable ranges.
        StringBuilder privacy = new StringBuilder();

        privacy.append("        在您使用我们（微乐）服务前，请您务必审慎阅读、充分理解《用户服务协议》、《隐私保护政策》的各条款。同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的条款、约定争议解决方式和司法管辖的条款。如您已");
        privacy.append("详细阅读并同意《用户服务协议》、《隐私保护政策》请点击“同意”开始使用我们的服务。");

        return privacy.toString();
    }

    /** 隐私保护政策/用户服务协议 */
    private String getPrivacyStr(int openType){
        // openType 0 selects the user agreement file and 1 selects the privacy policy file. Any
        // other value leaves fileName empty, and the method returns an empty string without
        // reading assets.
        String fileName = "";
        if (openType == 0){
            // 用户服务协议
            fileName = "wlUserProtocol.json";
        }else if (openType == 1){
            // 隐私保护政策
            fileName = "wlUserPrivate.json";
        }
        String privacyStr = "";
        if (!TextUtils.isEmpty(fileName)){
            privacyStr = getJson(this,fileName);
        }
        return privacyStr;
    }

    /**
     * 读取assets中json文件的content内容，按行拼接
     */
    private String getJson(Context context, String fileName) {

        String jsonStr = "";
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStreamReader isr = new InputStreamReader(assetManager.open(fileName),"utf-8");
            bf = new BufferedReader(isr);
            String line;
            // Lines are trimmed and joined with no separator before parsing, so the JSON must
            // still parse after its lines are glued together.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line.trim());
            }
            bf.close();
            isr.close();

            JSONObject privacyObject = new JSONObject(stringBuilder.toString());

            // content
            JSONArray contentArray = privacyObject.optJSONArray("content");
            int length = contentArray.length();
            // The entries of the content array are joined with a newline between each pair and
            // none at the end. Example: ["A","B","C"] gives "A\nB\nC".
            for (int i=0;i<length;i++){
                jsonStr = jsonStr + contentArray.getString(i);
                if (i<length-1){
                    jsonStr = jsonStr + "\n";
                }
            }
            return jsonStr;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    // 获取字符idx
    private List<Integer> getIdxs(String sourceStr, String key){
        List<Integer> idxs = new ArrayList<>();
        int idx = sourceStr.indexOf(key);
        if(idx != -1) {
            idxs.add(idx);
        }
        while(idx != -1) {
            // Searching from idx + 1 rather than idx plus the key length also returns overlapping
            // matches. Example: key "aa" in "aaaa" gives [0, 1, 2].
            idx = sourceStr.indexOf(key, idx + 1);
            if(idx != -1) {
                idxs.add(idx);
            }
        }
        return idxs;
    }

    /** 点击用户/隐私协议 */
    private SpannableString getClickableSpan() {
        String privacyGeneral = getPrivacyGeneral();
        SpannableString spanStr = new SpannableString(privacyGeneral);

        List<Integer> agreementValidIdxs = getIdxs(privacyGeneral, "《用户服务协议》");
        for (int i=0;i<agreementValidIdxs.size();i++){
            int agreementIdx = agreementValidIdxs.get(i);
            // The 8 is the character length of each bracketed title including both brackets, so
            // each span covers exactly one occurrence.
            spanStr.setSpan(new UnderlineSpan(), agreementIdx, agreementIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置点击事件
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The asset file is read again on every tap, not cached.
                    String str = getPrivacyStr(0);
                    showPrivacyInfoDialog("用户服务协议", str);
                }
            }, agreementIdx, agreementIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文字改变颜色
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3366CC")), agreementIdx, agreementIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Applies the same three spans as above to the privacy title, whose taps open the privacy
        // policy file instead.
        List<Integer> privacyValidIdxs = getIdxs(privacyGeneral, "《隐私保护政策》");
        for (int i=0;i<privacyValidIdxs.size();i++){
            int privacyIdx = privacyValidIdxs.get(i);
            spanStr.setSpan(new UnderlineSpan(), privacyIdx, privacyIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置点击事件
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String str = getPrivacyStr(1);
                    showPrivacyInfoDialog("隐私保护政策", str);
                }
            }, privacyIdx, privacyIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文字改变颜色
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#3366CC")), privacyIdx, privacyIdx+8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    private void setOnTouchListener(Button btn) {
       btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int eventCode = event.getAction();
                // Only down and up trigger the animation: down scales the button up and up scales
                // it back.
                if (eventCode == MotionEvent.ACTION_DOWN){
                    btn_act(btn, eventCode);
                }
                if (eventCode == MotionEvent.ACTION_UP){
                    btn_act(btn, eventCode);
                }
                // Returning false leaves the event unconsumed, so the button's own click handling
                // still runs.
                return false;
            }
        });
    }

    /** 隐私保护政策、Push Sdk、支付Sdk、第三方Sdk */
    private SpannableString getPrivacySpan(String privacy) {
        List<String> privacyTitles = new ArrayList<>();
        // These are the headings to emphasize; any of them that occurs in the text is styled
        // wherever it occurs.
        Collections.addAll(privacyTitles,"隐私保护政策",  // 主标题
                "请您认真阅读本政策，当您勾选、同意或使用本游戏服务时，即视为您已知悉本政策内容并同意签署本政策",
                "1.我们收集的信息",
                "网络身份标识信息及个人常用设备信息",
                "唯一标识、头像、昵称",
                "昵称、头像以及在微乐游戏中的相关操作信息、游戏信息",
                "登录状态、对战信息/状态、成就信息",
                "实名身份信息（包括姓名、身份证号信息）",
                "设备ID、设备名称、设备类型和版本、系统版本、IP地址、设备识别符（如IMEI/Android ID/IDFA/OpenUDID/GUID/SIM卡IMSI、MAC地址）、应用ID、网络类型信息",
                "游戏日志信息，例如登录日志、物品日志、游戏对局信息",
                "详见附件《微乐游戏接入第三方SDK清单》"
                ,"充值记录、消费记录信息","充值记录、消费记录",
                "游戏识别信息、硬件及操作系统信息、进程及游戏崩溃记录信息","文字、语音及其他方式与其他玩家进行互动","语音与其他游戏玩家互动",
                "照片或SD卡存储文件、麦克风", "手机号码和密码", "手机短信读取权限", "打电话权限", "头像和问题反馈图片","通讯录", "地理位置信息（IP\u00a0地址、GPS位置以及能够提供相关信息的WLAN接入点、蓝牙和基站传感器信息）","地理位置信息","剪切板数据，包括组队ID、房间ID、邀请人ID","实名认证信息","姓名、身份证号、手机号码","身体传感器信息权限（加速度传感器）","2.信息的存储","本地存储（例如利用APP进行数据缓存）、数据库和服务器日志","手机号码","3.信息安全","4.我们如何使用信息","6.您的权利","您有权查询个人信息、删除个人信息、更正个人信息、撤回同意、注销账户等，详见以下内容。您知悉并理解，由于不同渠道设置会有不同，具体以您的游戏界面显示为准。若您无法自主操作，您也可以通过联系客服咨询和请求协助","7.我们如何使用Cookie和同类技术？",
                "8.变更","9.未成年人保护", "10.联系我们","附件：《微乐游戏接入第三方SDK清单》","Push SDK 微乐游戏各游戏产品接入的三方Push SDK说明", "1. OPPO推送SDK","设备标识信息、网络信息、设备状态信息、应用使用信息","2. 华为推送SDK","应用标识信息、消息下发记录","3. VIVO推送SDK","设备标识信息、网络状态信息","4. 小米推送SDK","设备标识信息、设备设置信息、应用使用信息","5.苹果推送SDK", "支付 SDK 微乐游戏各游戏产品接入的三方支付SDK说明，具体以您使用的支付方式为准", "1. 微信支付SDK","用户标识信息、网络IP地址、订单金额", "2. 支付宝支付SDK","3. 苹果支付SDK","用户标识信息、订单交易信息（苹果物品ID、折扣、物品数量）","其它三方 SDK 微乐游戏各游戏产品接入的其它三方SDK说明", "1. 腾讯广告SDK","如IDFA、OAID等设备标识符；如曝光、点击数据等广告数据；如系统语言、屏幕高宽、屏幕方向等设备信息","2. 高德地图SDK","本机位置权限、设备标识信息、网络相关信息","3.腾讯buglySDK","手机设备Android id、IMSI信息","4.腾讯语音SDK","手机麦克风权限","5.号码认证SDK","手机短信权限","6.HTTPDNS SDK","手机网络权限，并申请获取您的地理位置授权，读取收集标识码权限，采集您网络类型、网络名称及WIFI Mac地址、手机设备Android id", "7.热云SDK", "手机网络权限及读写SD卡权限", "8.MSA SDK（网易易盾/移动安全联盟 SDK）","设备制造商、设备型号、设备品牌、设备网络运营商名称、APP包名及签名信息、唯一设备识别码(OAID)或在对应应用商店的APPID", "9.org.cocos2dx","身体传感器","10. com.gcloudsdk","手机麦克风权限", "11.com.alibaba","设备信息，运营商信息，网络信息", "12.抖音联运SDK","设备标识符（Android如IMEI、AndroidID、OAID、IMSI、ICCID、MEID，iOS如IDFV、IDFA），MAC地址，IP 地址，位置信息（如GPS、WLAN接入点、蓝牙和基站）", "13.华为AppGallery Connect core SDK","用户设备信息", "14.华为分析SDK","应用信息（运行中的进程）、设备信息、帐号信息、网络信息、应用使用信息", "15.华为HMS核心功能SDK","设备标识符(如UUID、ROM版本号等)、设备的硬件信息、应用信息（运行中的进程）、设备信息、设备型号、操作系统", "16.华为开发者SDK","使用华为帐号授权登录", "17.瑞雪SDK","设备ID、设备名称、设备类型和版本、系统版本、IP地址、设备识别符（如IMEI/Android ID/IDFA/OpenUDID/GUID/SIM卡IMSI、MAC地址）、应用ID、网络类型信息、生成设备码、剪切板、位置信息、OAID"
        );
        SpannableString privacySpan = new SpannableString(privacy);
        // Every occurrence of every phrase gets a bold span and a black color span. A phrase that
        // also occurs inside a longer listed phrase is styled at both places, and the overlapping
        // spans stack.
        for (String privacyTitle : privacyTitles) {
            int len = privacyTitle.length();
            List<Integer> idxs = getIdxs(privacy, privacyTitle);
            for (int i=0;i<idxs.size();i++){
                int idx = idxs.get(i);
                // 粗体
                privacySpan.setSpan(new StyleSpan(Typeface.BOLD), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 文字颜色
                int infoColor = Color.BLACK;
                privacySpan.setSpan(new ForegroundColorSpan(infoColor), idx, idx+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return privacySpan;
    }

    /** 设置点击缩放效果 */
    private void btn_act(View view, int eventCode) {
        float[] values;
        long duration;

        //按下时的放大效果
        values = new float[]{1.0f, 1.01f, 1.02f, 1.03f, 1.04f, 1.05f};
        //设置时间
        duration = 30;

        // On release the keyframes are reversed, so the view returns to 100% scale in the same 30
        // ms.
        if (eventCode == MotionEvent.ACTION_UP) {
            //松开时的还原效果
            values = new float[]{1.05f, 1.04f, 1.03f, 1.02f, 1.01f, 1.0f};
            //设置时间
            duration = 30;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
        // X and Y animate together from the same values, so the scale stays uniform.
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    //检查assets目录下文件是否存在
    private boolean isFileExists(String child, String basePath) {
        AssetManager assetMgr = getAssets();
        String files[] = null;
        try {
            // Only the names directly under basePath are compared, against child with whitespace
            // trimmed. A read error counts as not found.
            files = assetMgr.list(basePath);

            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(child.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

}
