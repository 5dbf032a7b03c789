package com.tencent.ysdk.module.user;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg;
    public String open_id;
}
