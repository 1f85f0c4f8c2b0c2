package com.qualeno.rpc.service

import android.content.Context
import android.content.Intent

/**
 * The resource download as the ad handlers, the splash and the templates call it: the download of
 * ExternalDownloadService, whose onDownloadComplete a subclass acts on.
 */
open class ResourcesDownloadService : ExternalDownloadService() {

    companion object {
        @JvmStatic
        fun download(context: Context, url: String?) {
            context.startService(Intent(context, ResourcesDownloadService::class.java).putExtra("url", url))
        }

        @JvmStatic
        fun getResourceFilePath(context: Context?, url: String): String = ExternalDownloadService.buildLocalPath(context!!, url)

        @JvmStatic
        fun getLocalPath(context: Context?, url: String): String = getResourceFilePath(context, url)

        @JvmStatic
        fun getResourceDirPath(context: Context?, url: String): String = ExternalDownloadService.getResourceDirPath(context!!, url)
    }
}
