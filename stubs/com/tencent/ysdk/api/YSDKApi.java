package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses.
 * Sign-in is a guest's at once; billing always answers unpaid. Each call is logged under tag YSDK.
 */
public class YSDKApi {
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener windowCloseListener;
    public static PayListener payListener;
    /** The signed-in guest's open id, null when signed out. */
    public static String openId;
    private static int guests;

    private static void log(String msg) {
        Log.i("YSDK", msg);
    }

    public static void setSensitivePermissionSwitchStatus(boolean on) {
        log("setSensitivePermissionSwitchStatus " + on);
    }

    public static void setMainActivity(String activity) {
        log("setMainActivity " + activity);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        // This stub drops the listener, so it is never asked for anything; YSDK keeps it and asks
        // it for extra data when it reports a crash.
        log("setBuglyListener");
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean on) {
        log("setAntiAddictLogEnable " + on);
    }

    public static void showDebugIcon(Activity activity) {
        log("showDebugIcon " + activity);
    }

    public static void setAntiAddictGameStart() {
        log("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        log("setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        log("reportAntiAddictExecute type " + ret.type + " at " + time);
    }

    /** A guest sign-in, answered at once. */
    public static void login(ePlatform platform) {
        openId = "guest" + (++guests);
        log("login " + platform + " " + openId);
        UserLoginRet ret = new UserLoginRet();
        ret.open_id = openId;
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        log("logout " + openId);
        openId = null;
    }

    /** Billing: always answers that the player did not pay. */
    public static void buyGoods(boolean repeat, String zoneId, PayItem item, String payKey, byte[] icon, String midasExt, String ysdkExt, PayListener listener) {
        log("buyGoods " + item.id + " " + item.name + " " + item.desc + " price " + item.price + " num " + item.num + " zone " + zoneId + " key " + payKey + " icon " + icon.length + " bytes");
        payListener = listener;
        // This stub answers unpaid before buyGoods returns; YSDK's buyGoods opens the payment
        // screen and notifies the listener only after the player leaves it.
        PayRet ret = new PayRet();
        ret.payState = 1;
        ret.msg = "not paid";
        listener.OnPayNotify(ret);
    }

    public static void handleIntent(Intent intent) {
        log("handleIntent " + intent);
        userListener.OnWakeupNotify(new WakeupRet());
    }

    public static void onActivityResult(int requestCode, int responseCode, Intent data) {
        log("onActivityResult " + requestCode + " " + responseCode);
    }
}
