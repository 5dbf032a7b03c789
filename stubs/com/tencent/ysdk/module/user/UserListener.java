package com.tencent.ysdk.module.user;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
    void OnRelationNotify(UserRelationRet ret);
    void OnWakeupNotify(WakeupRet ret);
}
