package zygame.utils;

import android.util.Log;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class ZLog {
    public static void log(String msg) {
        Log.i("KengSDK", msg);
    }

    public static void error(String msg) {
        Log.e("KengSDK", msg);
    }
}
