package com.qualeno.global.api

import com.qualeno.rpc.url.ApiConfig

/**
 * Base URL of the funds API, ending in "/". A setting: it follows the main API host unless set.
 */
object ApiHosts {

    private var fundsBaseUrl: String? = null

    @JvmStatic
    fun setBaseUrl(url: String?) {
        fundsBaseUrl = url
    }

    @JvmStatic
    fun getBaseUrl(): String = fundsBaseUrl ?: ApiConfig.getHost() + "/"

    val baseUrl: String
        @JvmName("baseUrl") get() = getBaseUrl()

    val BaseUrl: String
        @JvmName("BaseUrl") get() = getBaseUrl()
}
