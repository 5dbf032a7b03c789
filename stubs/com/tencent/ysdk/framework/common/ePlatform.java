package com.tencent.ysdk.framework.common;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public enum ePlatform {
    Guest
}
