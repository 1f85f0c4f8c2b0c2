/*
 * Events gather in one static pending list shared by all callers and are sent through
 * ObjectBatchTask on the calling thread. Settings live in static fields set through with(context)
 * and the Builder; init only logs. track reads profile and urlKey on each call, so changing them
 * later affects only later events.
 */
package com.qualeno.taotie;

import android.content.Context;

import com.qualeno.taotie.log.LogLevel;
import com.qualeno.taotie.profile.DataProfile;
import com.qualeno.taotie.profile.UpdateMode;
import com.qualeno.taotie.task.ObjectBatchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The app's own usage statistics: events are sent to the server set at start, one by one with a
 * REALTIME profile, else in batches of BATCH_SIZE.
 */
public class Taotie {

    private static final int BATCH_SIZE = 10;

    /**
     * appName, packageName and userId are read by JsonModel.getDefault for every event.
     */
    static String appName = "";
    static String packageName = "";
    static long userId;
    private static String server;
    private static boolean debug;
    /**
     * The key under which track stores the page; setUrlKey renames it, and it is "url" until then.
     */
    private static String urlKey = "url";
    private static DataProfile profile;
    private static final List<JsonModel> pending = new ArrayList<>();

    public static Builder with(Context context) {
        AppContext.setContext(context);
        return new Builder();
    }

    public static void setLogLevel(LogLevel level) {
        Logger.level = level;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static String getServer() {
        return server;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Tags every request with the device and session headers.
     */
    public static Interceptor getInterceptor() {
        // OkHttp's header replaces any header of the same name already on the request.
        return chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : TaotieHelper.getHeaderMap().entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        };
    }

    /**
     * Sends an event named name on the page (or url) given, with the builder's fields.
     */
    public static void track(String name, String url, TaotieEventBuilder builder) {
        JsonModel event = JsonModel.getDefault();
        event.put("event", name);
        event.put(urlKey, url);
        if (builder != null) {
            event.putAll(builder.build());
        }
        JsonModel[] batch;
        synchronized (pending) {
            pending.add(event);
            // With no profile set, each event goes at once, as with REALTIME.
            boolean realtime = profile == null || profile.getUpdateMode() == UpdateMode.REALTIME;
            // In batch mode an event waits for the tenth: nine pending plus this one make ten, and
            // all ten go together.
            if (!realtime && pending.size() < BATCH_SIZE) {
                return;
            }
            // Copying and clearing under the lock puts each event in one batch only and lets the
            // send run outside the lock while other threads keep adding.
            batch = pending.toArray(new JsonModel[0]);
            pending.clear();
        }
        Logger.info("send " + batch.length + " events");
        new ObjectBatchTask(batch).run();
    }

    public static class Builder {

        public Builder setServer(String url) {
            server = url;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            debug = isDebug;
            return this;
        }

        public Builder setAppName(String name) {
            appName = name;
            return this;
        }

        public Builder setPackageName(String name) {
            packageName = name;
            return this;
        }

        public Builder setProfile(DataProfile dataProfile) {
            profile = dataProfile;
            return this;
        }

        public Builder setUrlKey(String key) {
            urlKey = key;
            return this;
        }

        /**
         * Each setter has already stored its value, so init only logs what was set.
         */
        public void init() {
            Logger.info("started for " + appName + ", server " + server);
        }
    }
}
