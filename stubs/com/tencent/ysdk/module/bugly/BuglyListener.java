package com.tencent.ysdk.module.bugly;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public interface BuglyListener {
    String OnCrashExtMessageNotify();
    byte[] OnCrashExtDataNotify();
}
