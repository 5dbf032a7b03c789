package com.tencent.ysdk.module.pay;

/** Stand-in for the store SDK (sign-in, billing, anti-addiction service): only what the pay module uses. */
public class PayItem {
    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
}
