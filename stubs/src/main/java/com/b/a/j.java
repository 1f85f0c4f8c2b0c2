package com.b.a;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * A stand-in under the shrunk name of AndroidVideoCache's HttpProxyCacheServer, handing on to it
 * (wrapped, as its constructor is not reachable), with the members the video cache manager calls.
 */
public class j {
    private final HttpProxyCacheServer server;

    j(HttpProxyCacheServer server) {
        this.server = server;
    }

    /** getProxyUrl. */
    public String a(String url) {
        return server.getProxyUrl(url);
    }

    /** isCached. */
    public boolean b(String url) {
        return server.isCached(url);
    }

    /** HttpProxyCacheServer.Builder. */
    public static class a_2 {
        private final HttpProxyCacheServer.Builder builder;

        public a_2(Context context) {
            builder = new HttpProxyCacheServer.Builder(context);
        }

        /** fileNameGenerator. */
        public a_2 a(FileNameGenerator generator) { builder.fileNameGenerator(generator); return this; }

        /** maxCacheSize. */
        public a_2 a(long bytes) { builder.maxCacheSize(bytes); return this; }

        /** build. */
        public j a() {
            return new j(builder.build());
        }
    }
}
