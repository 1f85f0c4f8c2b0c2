/*
 * Holds the folders, store and file settings that DownloadManager gives each new task, built once
 * through Builder. Builder only keeps what its setters are given, so the last call of each setter
 * wins. build fills the gaps with a ".cache" folder inside the download folder and a default
 * FileConfig.
 */
package com.pelviza.download;

import java.io.File;

/**
 * Where downloads go (files being fetched sit in the cache folder, finished ones in the download
 * folder), where tasks are kept, and how files are written.
 */
public class DownloadConfig {

    private final String downloadDir;
    private final String cacheDir;
    private final DownloadStore store;
    private final FileConfig fileConfig;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        // With no cache folder set, "/x/dl" gives "/x/dl/.cache"; if downloadDir is null as well,
        // File takes the child alone, ".cache".
        this.cacheDir = builder.cacheDir != null ? builder.cacheDir : new File(builder.downloadDir, ".cache").getPath();
        // store may stay null; DownloadManager then keeps its tasks only in memory.
        this.store = builder.store;
        this.fileConfig = builder.fileConfig != null ? builder.fileConfig : new FileConfig();
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public DownloadStore getStore() {
        return store;
    }

    public FileConfig getFileConfig() {
        return fileConfig;
    }

    public static class Builder {
        private String downloadDir;
        private String cacheDir;
        private DownloadStore store;
        private FileConfig fileConfig;

        public Builder setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setStore(DownloadStore store) {
            this.store = store;
            return this;
        }

        public Builder setFileConfig(FileConfig fileConfig) {
            this.fileConfig = fileConfig;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
