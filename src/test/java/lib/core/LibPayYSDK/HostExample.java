/*
 * Plays the game's side around YSDKPay and prints what reaches the game. host() gives the
 * framework a live activity, the game's pay listener and pay points 1 and 2. run() sets test pay
 * from a system property, starts the module with that same listener and lets the main looper run
 * before paying each id from the ids property, then forwards a new intent, an activity result and
 * an exit. main goes through JUnit so that the Robolectric runner sets up Android.
 */
package lib.core.LibPayYSDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import zygame.core.KengSDK;
import zygame.core.KengSDKEvents;
import zygame.data.ProductData;
import zygame.handler.PayHandler;
import zygame.listeners.PayListener;
import zygame.utils.Utils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the game's part as the host of YSDKPay, under Robolectric.
 * mvn -q test-compile exec:exec -Dids="1 2 9" [-DtestPay=true]
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    public static void main(String[] args) {
        JUnitCore.main(HostExample.class.getName());
    }

    /** The host's part: the game's activity, its pay listener and its pay points. */
    static Activity host(PayListener listener) {
        // setup() creates, starts and resumes the activity, so dialogs, toasts and started intents
        // work on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.setContext(activity);
        KengSDKEvents.setPayListener(listener);
        PayHandler.getInstance().payCodes.put(1, new ProductData("60元宝", "60个元宝", 6f));
        PayHandler.getInstance().payCodes.put(2, new ProductData("300元宝", "300个元宝", 30f));
        return activity;
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        host(new PayListener() {
            @Override
            public void onPostPay(boolean success, int id) {
                System.out.println("game: onPostPay " + success + " " + id);
            }

            @Override
            public void onPostError(int code, String message) {
                System.out.println("game: onPostError " + code + " " + message);
            }
        });
        // Boolean.getBoolean is true only when the system property testPay is set to true.
        KengSDK.getInstance().setTestPay(Boolean.getBoolean("testPay"));
        YSDKPay pay = new YSDKPay();
        pay.onInit(KengSDKEvents._getPayListener());
        // The main looper runs posted work only when idled; 1100 ms covers the guest sign-in that
        // YSDKPayTest sees after 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (String id : System.getProperty("ids", "1 2 9").trim().split("\\s+")) {
            pay.pay(Integer.parseInt(id));
        }
        pay.onNewIntent(new Intent(Intent.ACTION_MAIN));
        pay.onActivityResult(1, Activity.RESULT_OK, null);
        System.out.println("game: onExit " + pay.onExit());
    }
}
