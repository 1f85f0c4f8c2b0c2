package com.qualeno.global.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The server's answer to placing an order: the order's number and type, and the parameters of the
 * one pay channel that settles it (WeChat, Alipay or Huawei). No channel means the server settled
 * the order itself (balance or free).
 */
public class WXPayEntity {
    public String order_no;
    public String order_type;
    public WxApp wxapp;
    public AliApp aliapp;
    public HuaweiPayEntity huaweiapp;

    /** WeChat Pay's request parameters. */
    public static class WxApp {
        public String appid;
        public String partnerid;
        public String prepayid;
        @JSONField(name = "package")
        public String mPackage;
        public String noncestr;
        public long timestamp;
        public String sign;
    }

    /** Alipay's signed order string. */
    public static class AliApp {
        public String order_string;
    }
}
