package com.qualeno.taotie.log;

/**
 * How much Taotie writes to the log, from nothing to everything.
 */
public enum LogLevel {
    None, Error, Info
}
