package zygame.listeners;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public interface PayListener {
    void onPostPay(boolean success, int id);
    void onPostError(int code, String message);
}
