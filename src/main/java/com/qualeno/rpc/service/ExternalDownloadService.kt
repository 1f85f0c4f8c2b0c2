/*
 * Downloads the file at a URL given in a start intent into the app's external Downloads directory,
 * naming it by the URL's hash and suffix. The worker reads the "url" extra, fetches it through
 * ApiClient, streams the body to disk, records the URL as done in preferences and, for a ".zip"
 * URL, copies the file to a second name. Only then is onDownloadComplete called. The companion's
 * path builders compute the same names, so callers can find a finished file or copy from the URL
 * alone.
 */
package com.qualeno.rpc.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import com.pelviza.network.core.UrlRequest
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.FileIoUtils as FileCopyUtils
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.rpc.ApiClient
import java.io.File

open class ExternalDownloadService : IntentService("ExternalDownloadService") {
    override fun onHandleIntent(intent: Intent) {
        val url = intent.getStringExtra("url")
        val downloadDir = File(getDownloadDir(this))
        try {
            // A missing "url" extra throws here and is swallowed by the catch below, so nothing is
            // written or reported.
            val localFilePath = buildLocalPath(this, url!!)
            val urlRequest = UrlRequest(url)
            val response = ApiClient.getInstance().execute(urlRequest)
            FileIoUtils.writeToFile(localFilePath, response.body()!!.byteStream())
            response.close()
            // The preference is keyed by the URL itself and is only set after the whole body has
            // been written.
            PreferenceUtils.putBoolean(url, true)
            if (TextUtils.equals(".zip", UrlRouter.getSuffix(url))) {
                // The name passed is the URL hash as text, which copyToHashedPath hashes again;
                // getResourceDirPath rebuilds this same path.
                copyToHashedPath(downloadDir, "${url.hashCode()}", localFilePath)
            }
            Logger.e("ExternalDownloadService download finish: $localFilePath")
            // dirPath is passed for every URL, including non-zip ones, for which this method made
            // no copy.
            onDownloadComplete(File(localFilePath), url, getResourceDirPath(this, url))
        } catch (e: Exception) {
            // Any failure stops here, so neither the preference flag nor onDownloadComplete is
            // reached.
            e.printStackTrace()
        }
    }

    /** Called on the worker thread once url is saved at file; dirPath is where a zip was copied. */
    protected open fun onDownloadComplete(file: File, url: String, dirPath: String) {
    }

    protected fun copyToHashedPath(downloadDir: File, hashedName: String, localPath: String) {
        // If this naming changes, getResourceDirPath must change with it or callers will look in
        // the wrong place.
        FileCopyUtils.copy(localPath, File(downloadDir, "${hashedName.hashCode()}").path)
    }

    companion object {
        private const val RESOURCE_DIR = "resource"

        @JvmStatic
        fun startDownload(context: Context, url: String?) {
            val intent = Intent(context, ExternalDownloadService::class.java)
            intent.putExtra("url", url)
            context.startService(intent)
        }

        @JvmStatic
        fun buildLocalPath(context: Context, url: String): String {
            // Format is directory, decimal URL hash, then suffix: hash -42 with suffix ".mp4"
            // gives "<dir>/-42.mp4".
            return StringFormatUtils.format("%s/%d%s", getDownloadDir(context), url.hashCode(), UrlRouter.getSuffix(url))
        }

        /** Where copyToHashedPath puts a zip resource: named by the hash of its hash text. */
        @JvmStatic
        fun getResourceDirPath(context: Context, url: String): String {
            return File(getDownloadDir(context), "${"${url.hashCode()}".hashCode()}").path
        }

        fun getDownloadDir(context: Context): String {
            return context.getExternalFilesDir("${Environment.DIRECTORY_DOWNLOADS}").absolutePath
        }
    }
}
