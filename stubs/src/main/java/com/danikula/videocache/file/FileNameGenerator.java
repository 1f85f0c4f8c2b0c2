package com.danikula.videocache.file;

/** Stand-in for AndroidVideoCache: the cache file name of a URL. */
public interface FileNameGenerator {
    String generate(String url);
}
