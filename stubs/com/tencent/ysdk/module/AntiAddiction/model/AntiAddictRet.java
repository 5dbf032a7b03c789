package com.tencent.ysdk.module.AntiAddiction.model;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public class AntiAddictRet {
    public int type;
    public String title;
    public String msg;
    public String url;
    public int modal;
}
