package zygame.core;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public class KengSDK {
    private static final KengSDK instance = new KengSDK();
    private boolean testPay;

    public static KengSDK getInstance() {
        return instance;
    }

    /** Test pay: the host's switch, off by default. */
    public void setTestPay(boolean on) {
        testPay = on;
    }

    public boolean isTestPay() {
        return testPay;
    }
}
