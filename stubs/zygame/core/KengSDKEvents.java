package zygame.core;

import zygame.listeners.PayListener;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class KengSDKEvents {
    private static PayListener payListener;

    /** The game's pay listener, registered by the host. */
    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public static PayListener _getPayListener() {
        return payListener;
    }
}
