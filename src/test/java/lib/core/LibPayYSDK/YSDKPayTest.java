/*
 * Checks YSDKPay through YSDKApi and the host from HostExample, with a fresh host and module in
 * each test and the game's callbacks recorded as strings. Store calls are read back from the YSDK
 * log tag. Store answers are made by calling the listeners that the module left in YSDKApi's
 * static fields. The main looper runs posted work only when idled, so most tests first idle a
 * second to let the module's delayed guest sign-in run.
 */
package lib.core.LibPayYSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import zygame.anti.AddictionUtils;
import zygame.core.KengSDK;
import zygame.core.KengSDKEvents;
import zygame.listeners.PayListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** YSDKPay joined as HostExample joins it, with the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class YSDKPayTest {
    private final List<String> game = new ArrayList<>();
    private Activity activity;
    private YSDKPay pay;

    @Before
    public void setUp() {
        activity = HostExample.host(new PayListener() {
            @Override
            public void onPostPay(boolean success, int id) {
                game.add("pay " + success + " " + id);
            }

            @Override
            public void onPostError(int code, String message) {
                game.add("error " + code);
            }
        });
        KengSDK.getInstance().setTestPay(false);
        // age is static, so without zeroing it an 18 left by an earlier test's sign-in would let
        // initSignsInGuestAfterOneSecond pass without a sign-in of its own.
        AddictionUtils.age = 0;
        pay = new YSDKPay();
        pay.onInit(KengSDKEvents._getPayListener());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the store stand-in was told. */
    private static String store() {
        // Every YSDK-tagged message so far is joined by newlines, so a check sees the whole call
        // history in order.
        return ShadowLog.getLogsForTag("YSDK").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void initSignsInGuestAfterOneSecond() {
        assertNull(YSDKApi.openId);
        idle(1000);
        assertNotNull(YSDKApi.openId);
        assertEquals(18, AddictionUtils.age);
        pay.pay(1);
        // Split length minus one counts the matches: exactly one sign-in, so paying while signed
        // in must not sign in again.
        assertEquals(1, store().split("login Guest").length - 1);
        assertTrue(store().contains("buyGoods"));
    }

    private static UserLoginRet failed(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = flag;
        return ret;
    }

    @Test
    public void failedSignInRetriesOnFlag3100ButNot3101() {
        // Without this, onInit's own pending sign-in would run in the first idle and fail
        // assertNull.
        shadowOf(Looper.getMainLooper().getQueue()).reset(); // no auto sign-in pending
        // Flag 3101 must not lead to a retry; flag 3100 must lead to a sign-in within a second.
        YSDKApi.userListener.OnLoginNotify(failed(3101));
        idle(1000);
        assertNull(YSDKApi.openId);
        YSDKApi.userListener.OnLoginNotify(failed(3100));
        idle(1000);
        assertNotNull(YSDKApi.openId);
    }

    private void answer(int ret, int payState) {
        PayRet answer = new PayRet();
        answer.ret = ret;
        answer.flag = ret == 0 ? 0 : 4001;
        answer.payState = payState;
        game.clear();
        // The listener the module last passed to buyGoods, called the way the store would call it
        // later.
        YSDKApi.payListener.OnPayNotify(answer);
    }

    @Test
    public void payReachesStoreAndItsAnswersReachGame() {
        idle(1000);
        pay.pay(1);
        // 6 yuan goes out as price 60, ten units per yuan; 30 yuan likewise gives 300.
        assertTrue(store().contains("60元宝 60个元宝 price 60 num 1"));
        // YSDKApi.buyGoods answers unpaid at once, which the game already sees as a failed pay
        // plus error 404.
        assertEquals(Arrays.asList("pay false 1", "error 404"), game);
        answer(0, 0);
        assertEquals(Arrays.asList("pay true 1"), game);
        // payState -1 is also reported as paid, while payState 2 or a nonzero ret counts as
        // failed.
        answer(0, -1);
        assertEquals(Arrays.asList("pay true 1"), game);
        answer(0, 2);
        assertEquals(Arrays.asList("pay false 1", "error 404"), game);
        answer(-1, 0);
        assertEquals(Arrays.asList("pay false 1", "error 404"), game);
    }

    @Test
    public void payOfUnknownIdReachesNoStore() {
        idle(1000);
        // Id 9 is not in payCodes: there is no buyGoods and no callback of either kind.
        pay.pay(9);
        assertFalse(store().contains("buyGoods"));
        assertTrue(game.isEmpty());
    }

    @Test
    public void payBeforeSignInSignsInFirst() {
        // There is no idle first, so pay has to sign in by itself; (?s) lets .* cross line breaks,
        // and the pattern needs the sign-in logged before buyGoods.
        pay.pay(2);
        assertNotNull(YSDKApi.openId);
        assertTrue(store().matches("(?s).*login Guest.*buyGoods \\S+ 300元宝 300个元宝 price 300 .*"));
    }

    @Test
    public void testPaySendsPriceOne() {
        // With test pay on, the 30 yuan point goes out at price 1, which is 0.1 yuan at ten units
        // per yuan, and the toast shows 0.1.
        KengSDK.getInstance().setTestPay(true);
        idle(1000);
        pay.pay(2);
        assertTrue(store().contains("price 1 num 1"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("0.1"));
    }

    private static AntiAddictRet notice(int type, String msg, String url) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.title = "健康系统";
        ret.msg = msg;
        ret.url = url;
        ret.modal = 1;
        return ret;
    }

    private void antiAddiction(Consumer<AntiAddictRet> listener) {
        idle(1000);
        // Type 1 shows the message, and its OK button must close the dialog.
        listener.accept(notice(1, "请注意休息", null));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请注意休息", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(alert.isShowing());

        // Type 3 opens the url as a started activity and is reported to the store.
        listener.accept(notice(3, null, "https://realname.invalid/verify"));
        assertEquals("https://realname.invalid/verify", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(store().contains("reportAntiAddictExecute type 3"));

        // Type 2 with an empty message gets a default text; only its OK signs out, reports type 2
        // and finishes the activity.
        listener.accept(notice(2, "", null));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("根据健康系统限制，不能继续游戏，请注意休息。", shadowOf(alert).getMessage().toString());
        assertNotNull(YSDKApi.openId);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(YSDKApi.openId);
        assertTrue(store().contains("reportAntiAddictExecute type 2"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timeLimitNotices() {
        antiAddiction(ret -> YSDKApi.antiAddictListener.onTimeLimitNotify(ret));
    }

    @Test
    public void loginLimitNotices() {
        antiAddiction(ret -> YSDKApi.antiAddictListener.onLoginLimitNotify(ret));
    }

    @Test
    public void realNameWindowClosedSignsOutAndInAgain() {
        idle(1000);
        String guest = YSDKApi.openId;
        // Closing the window signs out at once and signs a new guest in within a second; YSDKApi
        // numbers its guests, so the id differs.
        YSDKApi.windowCloseListener.onWindowClose();
        assertNull(YSDKApi.openId);
        idle(1000);
        assertNotNull(YSDKApi.openId);
        assertFalse(guest.equals(YSDKApi.openId));
    }

    @Test
    public void newIntentReachesStoreAndExitClosesGame() {
        pay.onNewIntent(new Intent(Intent.ACTION_VIEW));
        assertTrue(store().contains("handleIntent Intent { act=android.intent.action.VIEW }"));
        // Exit returns true, ends the store's anti-addiction session and finishes the activity.
        assertTrue(pay.onExit());
        assertTrue(store().contains("setAntiAddictGameEnd"));
        assertTrue(activity.isFinishing());
    }
}
