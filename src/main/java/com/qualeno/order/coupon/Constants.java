/*
 * Holds shared string keys, an error code and a bundle key that other order screens use.
 */
package com.qualeno.order.coupon;

/*
   一些跟 项目相关的常量
 */
public class Constants {
    public static final String NEWSROOM = "newsroom";
    public static final String ARTICLE = "article";
    public static final String TOPIC = "topic";
    public static final String THEME = "theme";

    public static final int ERROR_CODE = 20015;

    public static final String ADDRESS_ENTITY = "AddressEntity";
}
