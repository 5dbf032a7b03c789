/*
 * Connects the game framework's payment module to YSDK: it logs the player in as a guest, charges
 * products through YSDK's buyGoods, and reacts to anti-addiction notices. onInit registers the
 * login, crash, anti-addiction and register-window listeners, reports game start, then logs out
 * and schedules a fresh login one second later. Login state lives in shared fields: onLogin starts
 * a guest login at most once at a time, OnLoginNotify records the outcome and retries on some
 * failures, and pay either charges a logged-in player or triggers login and replays the last
 * product id. Pay results go to KengSDKEvents' pay listener, and one flag keeps only one
 * anti-addiction action active.
 */
package lib.core.LibPayYSDK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.ipeaksoft.pay.LibPayYSDK.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import zygame.anti.AddictionUtils;
import zygame.core.KengSDK;
import zygame.core.KengSDKEvents;
import zygame.data.ProductData;
import zygame.dialog.Alert;
import zygame.handler.PayHandler;
import zygame.interfaces.ActivityLifeCycle;
import zygame.listeners.AlertCallListener;
import zygame.listeners.CommonCallListener;
import zygame.listeners.PayListener;
import zygame.modules.ExtendPay;
import zygame.utils.Utils;
import zygame.utils.ZLog;

/**
 * 支付模块
 * Ysdk支付模块
 */
public class YSDKPay extends ExtendPay implements ActivityLifeCycle {

    /**
     * Stored by onInit, but pay results in this class are sent through
     * KengSDKEvents._getPayListener() instead.
     */
    private PayListener _listener;

    private int _other;

    /**
     * Set true only by a successful login callback and cleared when the real-name register window
     * closes; pay charges only while it is true.
     */
    private Boolean isLogin;

    /**
     * Last product id passed to pay, which onLogin replays when tag is "2".
     */
    private int _id=0;

    /**
     * "1" after onInit and "2" once pay has been called; it is only reset to "1" by onInit, so
     * every later onLogin also calls pay.
     */
    private String tag;

    /**
     * Re-entry guard: set by onLogin and cleared by every OnLoginNotify, successful or not.
     */
    private Boolean isLoggingIn=false;

    private int payCount = 0;

    @Override
    public void onInit(PayListener listener) {
        _listener = listener;
        YSDKApi.setSensitivePermissionSwitchStatus(true);//设置多媒体敏感权限，在初始化前调用
        ZLog.log("YSDK Enter:" + Utils.getMetaDataKey("MAIN_ACTIVITY"));
        // The activity name comes from the MAIN_ACTIVITY meta-data key and is handed to YSDK
        // before any listener is set or login is started.
        YSDKApi.setMainActivity(Utils.getMetaDataKey("MAIN_ACTIVITY"));
        ZLog.log("YSDK初始化");
        // With tag at "1", the first login after init only logs in and does not replay a purchase.
        tag = "1";
        loginCode=0;
        startGameCount=0;
        mAntiAddictExecuteState = false;
        isLogin = false;
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(final UserLoginRet loginRet) {
                // Every login result clears the guard, so a following onLogin can start a new
                // attempt.
                isLoggingIn = false;
                if (loginRet.ret == 0) {
                    isLogin = true;
                    ZLog.log("YSDK登录成功，输出OpenID:" + loginRet.open_id);
                    // startGameCount lets AddictionUtils.authenticate run only on the first
                    // successful login since onInit, not on each re-login.
                    if(startGameCount==0){
                        startGameCount=1;
                        AddictionUtils.authenticate(18, null, null);
                    }
                }else if(loginRet.flag == 3103){
                    ZLog.log("YSDK登录结果1，ysdkCode:" + loginRet.flag+"，ysdkMsg "+loginRet.msg);
                    // For flag 3103 a retry is posted one second later on a Handler bound to the
                    // calling thread's looper; it calls onLogin only if no login has succeeded in
                    // between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLogin == false && loginRet.flag == 3103) {
                                YSDKPay.this.onLogin();
                            }
                        }
                    }, 1000);
                }else{
                    ZLog.log("YSDK登录结果2，ysdkCode:" + loginRet.flag+"，ysdkMsg "+loginRet.msg);
                    // Other failures also post a check, but it retries only when the flag is 3100;
                    // any other flag leaves the player logged out until onLogin or pay is called
                    // again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLogin == false && loginRet.flag == 3100) {
                                YSDKPay.this.onLogin();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet relationRet) {
                ZLog.log("YSDK关系通知");
            }
            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                ZLog.log("YSDK登录唤醒通知");
            }
        });

        YSDKApi.setBuglyListener(new BuglyListener() {// 开放bugly内容扩展接口，游戏按需实现（可选）
            @Override
            public String OnCrashExtMessageNotify() {
                // Returning null adds no extra text or data to crash reports.
                return null;
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return null;
            }
        });
        // Time-limit and login-limit notices are handled alike by ret.type: 0 does nothing, 1
        // shows an alert, 2 runs exitGame and 3 opens ret.url in a web view.
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onTimeLimitNotify(final AntiAddictRet ret) {
                // 防沉迷时长限制回调
                ZLog.log("YSDK回调：onTimeLimitNotify");
                switch (ret.type) {
                    case 0:    // 验证成功
                        break;
                    case 1:    // 弹窗提示
                        Alert.show(ret.title, ret.msg, "确定");
                        break;
                    case 2:    // 游戏进入下线流程
                        // mAntiAddictExecuteState lets only one exit dialog or real-name page be
                        // active; further type 2 or 3 notices are dropped while it is set.
                        if (!mAntiAddictExecuteState) {
                            mAntiAddictExecuteState = true;
                            exitGame(ret);
                        }
                        break;
                    case 3:    // 调起实名网页
                        ZLog.log("打开实名网页1");
                        if (!mAntiAddictExecuteState) {
                            mAntiAddictExecuteState = true;
                            // The flag is cleared whether the page fails or opens, but the
                            // execution is reported to YSDK only after it opens.
                            Utils.openWebView(ret.url, new CommonCallListener() {
                                @Override
                                public void onError(int code, String message) {
                                    mAntiAddictExecuteState = false;
                                }
                                @Override
                                public void onSuccess() {
                                    // 打开网页成功后上报执行状态
                                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                                    mAntiAddictExecuteState = false;
                                }
                            });
                        }
                        break;
                }
            }
            // Same handling as onTimeLimitNotify; the two switches must stay in step when either
            // is changed.
            @Override
            public void onLoginLimitNotify(final AntiAddictRet ret) {
                // 防沉迷登录限制回调
                ZLog.log("YSDK回调：onLoginLimitNotify");
                switch (ret.type) {
                    case 0:    // 验证成功
                        break;
                    case 1:    // 弹窗提示
                        Alert.show(ret.title, ret.msg, "确定");
                        break;
                    case 2:    // 游戏进入下线流程
                        if (!mAntiAddictExecuteState) {
                            mAntiAddictExecuteState = true;
                            exitGame(ret);
                        }
                        break;
                    case 3:    // 调起实名网页
                        ZLog.log("打开实名网页2");
                        if (!mAntiAddictExecuteState) {
                            mAntiAddictExecuteState = true;
                            Utils.openWebView(ret.url, new CommonCallListener() {
                                @Override
                                public void onError(int code, String message) {
                                    mAntiAddictExecuteState = false;
                                }
                                @Override
                                public void onSuccess() {
                                    // 打开网页成功后上报执行状态
                                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                                    mAntiAddictExecuteState = false;
                                }
                            });
                        }
                        break;
                }
            }
        });
        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                // 防沉迷实名注册窗口关闭时重新登录
                YSDKApi.logout();
                isLogin = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YSDKPay.this.onLogin();
                    }
                }, 1000);
            }
        });


        //游戏初始化完成 上报防沉迷启动游戏状态
        YSDKApi.setAntiAddictGameStart();
        // Only the exact meta-data value "open" enables anti-addiction logging and the debug icon;
        // the context is cast to Activity here, so Utils.getContext() has to return one.
        if ("open".equals(Utils.getMetaDataKey("YSDK_DEBUG"))) {
            YSDKApi.setAntiAddictLogEnable(true);
            YSDKApi.showDebugIcon((Activity) Utils.getContext());
        }
        // Logging out first means every init ends with a fresh guest login one second later, even
        // if YSDK kept an earlier session.
        YSDKApi.logout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YSDKPay.this.onLogin();
            }
        },1000);
    }
    private int loginCode;
    private int startGameCount;
    private boolean mAntiAddictExecuteState;
    private void exitGame(final AntiAddictRet ret) {
        String msg = ret.msg;
        // A null or empty message falls back to the fixed health-limit text so the dialog is never
        // blank.
        if (msg == null || msg.equals("")) {
            msg = "根据健康系统限制，不能继续游戏，请注意休息。";
        }
        Alert.show(ret.title, msg, "退出游戏", null, new AlertCallListener() {
            @Override
            public Boolean onOk(Alert m) {

                // 游戏退出逻辑
                if (ret.modal == 1) {
                    YSDKApi.logout(); //强制登出
                }
                // 上报用户在确认弹窗后进入的游戏状态（离开游戏）
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                mAntiAddictExecuteState = false;
                Utils.close();
                return true;
            }

            @Override
            public Boolean onCannel(Alert m) {
                // Cancel only dismisses the dialog; nothing is reported and
                // mAntiAddictExecuteState stays set.
                return true;
            }
        });
    }
    @Override
    public void pay(final int id) {
        // The id and tag "2" are recorded before the login check so that onLogin can call pay
        // again with this id.
        tag = "2";
        _id = id;
        ZLog.log("进行支付：" + id + " isLogin:"+isLogin);
          //未登录中，首先进行登录
            if(!this.isLogin){
                // onLogin calls YSDKApi.login and then pay straight away; if isLogin is still
                // false, that inner pay reaches onLogin while isLoggingIn is set and returns, so
                // the purchase goes ahead only when pay is called again after login.
                this.onLogin();
            }else{
                ProductData product = PayHandler.getInstance().payCodes.getProductData(id);
                // An unknown id logs an error and returns without calling either pay listener
                // method.
                if (product == null) {
                    ZLog.error("计费点信息获取失败，暂无法支付！");
                    return ;
                }
                ZLog.log("ysdk输出支付参数2：" + product.getName()+"--"+product.getDesc()+"--"+product.getPrice());
                ZLog.log("YSDK米大师开始支付");
                PayItem payItem = new PayItem();
                // The order id is "TX" followed by the current time in milliseconds.
                payItem.id = "TX"+new Date().getTime();
                payItem.name = product.getName();
                payItem.desc = product.getDesc();
                // Test pay always charges price 1; the toast tells the tester the smallest allowed
                // amount is 0.1.
                if(KengSDK.getInstance().isTestPay()){
                    Utils.showLongToast("YSDK支付金额不允许修改为0.01，金额最小修改为0.1");
                    payItem.price=1;
                }else{
                    // The price is scaled by ten and truncated: 6.0 gives 60, 0.15 gives 1.5 and
                    // then 1, and anything below 0.1 gives 0.
                    payItem.price = (int) (product.getPrice() * 10.0F);
                }
                payItem.num = 1;
                // The icon is the bundled sample_yuanbao drawable, encoded as PNG at quality 100
                // and passed to buyGoods as bytes.
                Bitmap bitmap = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.sample_yuanbao);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                byte[] iconData = output.toByteArray();
                ZLog.log("ysdk输出支付参数2：" + payItem.name+"--"+payItem.desc+"--"+payItem.price);
                // The first two arguments are the literals false and "1", the key comes from the
                // YSDK_PAY_KEY meta-data, the two trailing strings are fixed, and the result
                // arrives in OnPayNotify.
                YSDKApi.buyGoods(false, "1", payItem, Utils.getMetaDataKey("YSDK_PAY_KEY"), iconData, "midasExt", "ysdkExt", new com.tencent.ysdk.module.pay.PayListener() {
                    @Override
                    public void OnPayNotify(PayRet ret) {
                        ZLog.log("支付结果：" + ret.payState);

                        // With ret 0, payState decides the outcome: 0 and -1 are both reported as
                        // success, and 1 and 2 as failure plus error 404; any other state reports
                        // nothing.
                        if (ret.ret == 0) {
                            switch (ret.payState) {
                                case 0:
                                    Log.i("KengSDK", "用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
                                    KengSDKEvents._getPayListener().onPostPay(true, id);
                                    break;
                                case -1:
                                    ZLog.log("用户支付结果未知，建议查询余额：" + ret.toString());
                                    // An unknown result is treated as paid, the same as state 0.
                                    KengSDKEvents._getPayListener().onPostPay(true, id);
                                    break;
                                case 1:
                        /*
                            用户支付取消
                         */
                                    ZLog.log("用户取消支付：" + ret.toString());
                                    KengSDKEvents._getPayListener().onPostPay(false, id);
                                    KengSDKEvents._getPayListener().onPostError(404, "用户取消支付，当前计费点：" + id);
                                    break;
                                case 2:
                        /*
                            支付异常
                         */
                                    ZLog.log("支付异常" + ret.toString());
                                    KengSDKEvents._getPayListener().onPostPay(false, id);
                                    KengSDKEvents._getPayListener().onPostError(404, "用户异常，当前计费点：" + id);
                                    break;
                            }
                        } else {
                            //失败回调
                            KengSDKEvents._getPayListener().onPostPay(false, id);
                            KengSDKEvents._getPayListener().onPostError(404, "未知错误，当前计费点：" + id);
                            switch (ret.flag) {
                                case 4001:
                        /*
                            用户取消支付

                         */
                                    ZLog.log("用户取消支付：" + ret.toString());
                                    break;
                                case 4002:
                                    /*
                                        参数错误
                                     */
                                    ZLog.log("支付失败，参数错误" + ret.toString());
                                    break;
                                case 3100:
                        /*
                            登陆态过期，请重新登陆

                         */
                                    ZLog.log("登陆态过期，请重新登陆：" + ret.toString());
                                    break;
                                default:
                                    ZLog.log("支付异常，输出：" + ret.toString() + ":" + ret.msg);
                                    break;
                            }
                        }
                    }
                });
            }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is forwarded to YSDK as received; this module does nothing else with it.
        YSDKApi.handleIntent(intent);
        ZLog.log("YSDK onNewIntent!");
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Activity results are passed to YSDK unchanged.
        YSDKApi.onActivityResult(requestCode, responseCode, data);
    }
    @Override
    public Boolean onExit() {
        // Game end is reported to anti-addiction before the app is closed; the method always
        // returns true.
        YSDKApi.setAntiAddictGameEnd();
        Utils.close();
        return true;
    }

    @Override
    public Boolean onLogin() {
        // Repeat calls return true at once until OnLoginNotify clears the guard; the return value
        // is always true and does not mean login succeeded.
        if (this.isLoggingIn) {
            return true;
        }
        isLoggingIn = true;
        ((Activity)Utils.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZLog.log("登录开始"+ePlatform.Guest);
                ZLog.log("输出当前是否已经登录："+String.valueOf(YSDKPay.this.isLogin));
                ZLog.log("输出当前是否已经调起登录："+ YSDKPay.this.tag);
                //未登录中，首先进行登录
                if(!YSDKPay.this.isLogin){
                    if(YSDKPay.this.tag.equals("2")){
                        YSDKApi.login(ePlatform.Guest);
                        YSDKPay.this.pay(YSDKPay.this._id);
                    }else{
                        //只调起登录
                        YSDKApi.login(ePlatform.Guest);
                    }
                }
            }
        });
        return true;
    }



    @Override
    public Boolean onOpenMoreGame() {
        // Returns false, so no more-games page is offered.
        return false;
    }

    /**
     * The remaining lifecycle callbacks are empty; YSDK receives only the intents and activity
     * results forwarded above.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
