package com.tencent.ysdk.module.pay;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
