package zygame.listeners;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public interface CommonCallListener {
    void onError(int code, String message);
    void onSuccess();
}
