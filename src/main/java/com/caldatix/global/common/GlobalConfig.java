package com.caldatix.global.common;

import com.qualeno.rpc.RpcConstants;

/**
 * Hosts of the site's pages (the index, the community's web pages). They are the API host's, which
 * is a setting (RpcConstants.DEFAULT_HOST, the "rpc.host" property), without its scheme.
 */
public class GlobalConfig {

    public static String host = RpcConstants.DEFAULT_HOST.replaceFirst("^[a-z]+://", "");
    public static String webHost = host;
    public static String indexHost = host;
}
