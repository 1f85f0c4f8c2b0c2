/*
 * Passes the DownloadConfig to DownloadStore.loadTasks; getDownloadDir reads through to that
 * config.
 */
package com.pelviza.download;

/**
 * The configuration a DownloadStore restores tasks into.
 */
public class DownloadSession {

    private final DownloadConfig config;

    public DownloadSession(DownloadConfig config) {
        this.config = config;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public String getDownloadDir() {
        return config.getDownloadDir();
    }
}
