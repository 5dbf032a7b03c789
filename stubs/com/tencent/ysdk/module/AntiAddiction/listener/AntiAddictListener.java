package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);
    void onLoginLimitNotify(AntiAddictRet ret);
}
