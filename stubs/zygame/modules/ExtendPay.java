package zygame.modules;

import zygame.listeners.PayListener;

/** Replacement for the game SDK framework (zygame) that loads the pay module: only what the module calls. */
public abstract class ExtendPay {
    public abstract void onInit(PayListener listener);
    public abstract void pay(int id);
    public abstract Boolean onExit();
    public abstract Boolean onLogin();
    public abstract Boolean onOpenMoreGame();
}
