/*
 * Holds one shared constant, the WeChat application ID.
 */
package com.product.library.social;

public class WxConstants {

    /**
     * Static and final, so callers read it without an instance.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


}
