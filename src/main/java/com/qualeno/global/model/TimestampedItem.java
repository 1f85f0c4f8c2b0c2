package com.qualeno.global.model;

/**
 * Contract for items that report a single long timestamp.
 */
public interface TimestampedItem {

    long getTimestamp();
}
