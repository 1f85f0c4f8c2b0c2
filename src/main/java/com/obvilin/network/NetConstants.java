/*
 * Holds the connectivity-change broadcast action and the network log tag.
 */
package com.obvilin.network;

public class NetConstants  {
    /**
     *  网络变化广播
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final String NET_LOG_TAG = "net >>>";
}
