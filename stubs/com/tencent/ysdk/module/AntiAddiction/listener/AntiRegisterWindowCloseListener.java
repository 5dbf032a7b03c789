package com.tencent.ysdk.module.AntiAddiction.listener;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
