package com.pelviza.download;

/**
 * How files are written: the suffix of a file still being downloaded, and whether progress is
 * logged.
 */
public class FileConfig {

    private String tempSuffix = ".temp";
    private boolean logEnabled;

    public FileConfig setTempSuffix(String tempSuffix) {
        this.tempSuffix = tempSuffix;
        return this;
    }

    public String getTempSuffix() {
        return tempSuffix;
    }

    public FileConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
