package zygame.anti;

import zygame.utils.ZLog;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class AddictionUtils {
    /** The age at which the signed-in player is real-name verified; 0 until then. */
    public static int age;

    public static void authenticate(int age, Object a, Object b) {
        AddictionUtils.age = age;
        ZLog.log("authenticated, age " + age);
    }
}
