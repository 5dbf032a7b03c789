package com.tencent.ysdk.module.user;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public class UserRelationRet {
}
