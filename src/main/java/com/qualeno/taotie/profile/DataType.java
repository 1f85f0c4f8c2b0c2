package com.qualeno.taotie.profile;

/**
 * The kind of data a profile sends.
 */
public enum DataType {
    CONTENT, FILE
}
