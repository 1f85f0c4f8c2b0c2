package com.qualeno.helper.utils.cache;

/**
 * Something kept in a cache with the time it was stored, to tell when it is stale.
 */
public interface Cacheable {
    long getTimeMills();

    void setTimeMills(long timeMills);
}
