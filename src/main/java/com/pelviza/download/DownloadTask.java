package com.pelviza.download;

import com.pelviza.download.observer.DownloadDataObservable;

import java.io.File;

/**
 * One file download and its progress. State: WAITING, DOWNLOADING, STOPPED (paused or failed),
 * FINISHED; observers hear of every change.
 */
public class DownloadTask extends DownloadDataObservable {

    public static final int WAITING = 0;
    public static final int DOWNLOADING = 10;
    public static final int STOPPED = 20;
    public static final int FINISHED = 30;

    private String url;
    private String title;
    private int state = WAITING;
    private long totalLength;
    private long downloadLength;
    private int progress;
    private int priority;
    private String fileName;
    private String downloadDir;
    private String cacheDir;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getTotalSize() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getDownloadedLength() {
        return downloadLength;
    }

    public long getCurrentLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Waiting tasks of higher priority start first. */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The finished file's path, under the name the podcast cache reads. */
    public String getSavePath() {
        return getFilePath();
    }

    /** Where the finished file lies. */
    public String getFilePath() {
        return new File(downloadDir, fileName).getPath();
    }

    /** Stops this task's download; what it has so far is kept. */
    public void cancel() {
        DownloadManager.pause(url);
    }
}
