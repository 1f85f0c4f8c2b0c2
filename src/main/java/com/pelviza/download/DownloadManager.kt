package com.pelviza.download

import android.content.Context
import android.os.Environment
import com.pelviza.network.core.Md5Utils
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Downloads files in the background, two at a time (waiting tasks of higher priority first),
 * into a temp file in the cache folder that moves to the download folder when complete. A stopped
 * download resumes where it stopped when the server honours a Range request. Tasks are kept by
 * URL and saved to the configured store on every change of state.
 */
object DownloadManager {

    @JvmField
    val instance: DownloadManager = this

    /** The same manager under the name older callers reach it by (DownloadManager.DownloadManager). */
    @JvmField
    val DownloadManager: DownloadManager = this

    private val tasks = ConcurrentHashMap<String, DownloadTask>()
    private val running = ConcurrentHashMap<String, Call>()
    private val client: OkHttpClient by lazy { OkHttpClient() }
    private val executor = ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            PriorityBlockingQueue<Runnable>(11, compareByDescending { (it as Job).task.priority }))
    private var config: DownloadConfig? = null

    private class Job(val task: DownloadTask) : Runnable {
        override fun run() = fetch(task)
    }

    /** Sets the folders and store, and takes back the tasks the store kept (as stopped when unfinished). */
    @JvmStatic
    fun init(config: DownloadConfig) {
        this.config = config
        config.store?.loadTasks(DownloadSession(config))?.values?.forEach {
            if (it.state != DownloadTask.FINISHED) it.state = DownloadTask.STOPPED
            tasks[it.url] = it
        }
    }

    /** Starts (or resumes) the download of url and returns its task; a finished file is kept. */
    @JvmStatic
    @JvmOverloads
    fun download(url: String, context: Context? = null, title: String? = null): DownloadTask {
        if (config == null && context != null) {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            config = DownloadConfig.Builder().setDownloadDir(dir.path).build()
        }
        val settings = config ?: throw IllegalStateException("DownloadManager.init was not called")
        var added = false
        val task = tasks.getOrPut(url) {
            added = true
            DownloadTask().apply {
                this.url = url
                // The file takes the name the caller gives (the download lists show it), else one
                // made from the url.
                fileName = title?.replace(File.separatorChar, '_') ?: Md5Utils.md5(url) + url.substringBefore('?').substringAfterLast('/').let { name ->
                    if (name.contains('.')) name.substring(name.lastIndexOf('.')) else ""
                }
                downloadDir = settings.downloadDir
                cacheDir = settings.cacheDir
            }
        }
        if (title != null) task.title = title
        val done = task.state == DownloadTask.FINISHED && File(task.filePath).exists()
        if (!done && task.state != DownloadTask.DOWNLOADING && (added || task.state != DownloadTask.WAITING) && !running.containsKey(url)) {
            update(task, DownloadTask.WAITING)
            executor.execute(Job(task))
        }
        return task
    }

    @JvmStatic
    fun getTask(url: String?): DownloadTask? = if (url == null) null else tasks[url]

    @JvmStatic
    fun getDownloadTask(url: String?): DownloadTask? = getTask(url)

    @JvmStatic
    fun removeTask(url: String?) = remove(url)

    /** Stops the download of url; it keeps what it has so far. */
    @JvmStatic
    fun pause(url: String?) {
        val task = getTask(url) ?: return
        running.remove(url)?.cancel()
        executor.remove(executor.queue.firstOrNull { (it as Job).task === task })
        if (task.state != DownloadTask.FINISHED) update(task, DownloadTask.STOPPED)
    }

    /** The task of url, under the name the podcast cache calls. */
    fun getDownloadModel(url: String?): DownloadTask? = getTask(url)

    /** remove, under the name the podcast cache calls. */
    fun removeDownload(url: String?) = remove(url)

    /** Stops the download of url and forgets it, deleting its files. */
    @JvmStatic
    fun remove(url: String?) {
        val task = getTask(url) ?: return
        pause(url)
        tasks.remove(url)
        File(task.filePath).delete()
        File(task.cacheDir, task.fileName + tempSuffix()).delete()
        config?.store?.saveTasks(HashMap(tasks))
    }

    /** On exit: stops every download and saves all tasks. */
    @JvmStatic
    fun stopAll() {
        for (url in running.keys.toList()) pause(url)
        config?.store?.saveTasks(HashMap(tasks))
    }

    private fun tempSuffix() = config?.fileConfig?.tempSuffix ?: ".temp"

    private fun update(task: DownloadTask, state: Int) {
        task.state = state
        config?.store?.saveTask(task)
        task.notifyDataChange()
    }

    private fun fetch(task: DownloadTask) {
        // A job paused or finished before it ran does nothing; the app may mark a waiting task as
        // downloading as soon as it starts it.
        if (task.state == DownloadTask.STOPPED || task.state == DownloadTask.FINISHED) return
        val temp = File(task.cacheDir, task.fileName + tempSuffix())
        try {
            temp.parentFile?.mkdirs()
            val have = if (temp.exists()) temp.length() else 0L
            val request = Request.Builder().url(task.url)
            if (have > 0) request.header("Range", "bytes=$have-")
            val call = client.newCall(request.build())
            running[task.url] = call
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                val body = response.body() ?: throw IOException("no body")
                val append = have > 0 && response.code() == 206
                task.downloadLength = if (append) have else 0L
                task.totalLength = if (body.contentLength() < 0) -1L else task.downloadLength + body.contentLength()
                update(task, DownloadTask.DOWNLOADING)
                FileOutputStream(temp, append).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        task.downloadLength += read
                        val progress = if (task.totalLength > 0) (task.downloadLength * 100 / task.totalLength).toInt() else 0
                        if (progress != task.progress) {
                            task.progress = progress
                            task.notifyDataChange()
                        }
                    }
                }
            }
            val target = File(task.filePath)
            target.parentFile?.mkdirs()
            if (!temp.renameTo(target)) throw IOException("cannot move " + temp + " to " + target)
            task.totalLength = task.downloadLength
            task.progress = 100
            update(task, DownloadTask.FINISHED)
        } catch (e: IOException) {
            if (task.state != DownloadTask.STOPPED) update(task, DownloadTask.STOPPED)
        } finally {
            running.remove(task.url)
        }
    }
}
