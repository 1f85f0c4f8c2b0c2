package com.qualeno.alien;

import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The host's part before each test, as the start command does it: Robolectric creates the manifest's
 * Application before the test runs, and the app starts on the API host setting (rpc.host). So before
 * that, a fresh server stand-in seeded from stubs/server/data is started and the setting points at it
 * (the previous test's server stops). Found by Robolectric through META-INF/services.
 */
public class StandInServer implements TestEnvironmentLifecyclePlugin {

    private static ApiServer server;

    /** The server the app of the running test started on. */
    public static ApiServer current() {
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        try {
            if (server != null) {
                server.shutdown();
            }
            server = ApiServer.startSeeded();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("rpc.host", server.baseUrl());
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }
}
