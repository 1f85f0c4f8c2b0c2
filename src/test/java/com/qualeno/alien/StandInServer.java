package com.qualeno.alien;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.qualeno.global.dialog2.DialogQueueManager;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.RpcProvider;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * The host's part before each test, as the start command does it: Robolectric creates the manifest's
 * Application before the test runs, and the app starts on the API host setting (rpc.host). So before
 * that, a fresh server stand-in seeded from stubs/server/data is started and the setting points at it
 * (the previous test's server stops). The setting is read once a process (RpcConstants.DEFAULT_HOST), and
 * what the start builds on it stays for the JVM (the sockets' URLs, the live room's API base): so every
 * test's server listens on the same address, and an earlier test's socket reconnects to the new one
 * as to a restarted server. Found by Robolectric through META-INF/services.
 */
public class StandInServer implements TestEnvironmentLifecyclePlugin {

    private static ApiServer server;
    private static int port;

    /** The RPC provider the start set (StartedApp keeps it); a test that takes it away has it back in the next. */
    static RpcProvider startProvider;

    /** The server the app of the running test started on. */
    public static ApiServer current() {
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        try {
            if (server != null) {
                settleCalls();
                server.shutdown();
            } else {
                try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                    port = free.getLocalPort();
                }
            }
            server = startOnPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (startProvider != null) {
            ApiClient.getInstance().setRpcProvider(startProvider);
        }
        // a new process: no dialog of an earlier test's start still holds the dialog queue (before the
        // first test there is no main looper yet, and the queue's main dispatcher must not be made then)
        if (Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(DialogQueueManager.class, "running", false);
            ReflectionHelpers.<List<?>>getStaticField(DialogQueueManager.class, "waiting").clear();
            // nor does a click of an earlier test keep ButterKnife's click guard shut: that test ended
            // before the main looper ran the post that opens it again, and later clicks were dropped
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        System.setProperty("rpc.host", server.baseUrl());
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }

    /**
     * Ends the calls an earlier test left running before its server goes: cancelled now, their failures
     * reach the main looper before Robolectric clears it for the next test; cut off by the shutdown
     * later, they reached it while Robolectric set up the next test, before its Application existed.
     */
    private static void settleCalls() {
        ApiClient.getInstance().getOkHttpClient().dispatcher().cancelAll();
        awaitCalls();
    }

    /** Waits, at most 3 s, until the app has no HTTP call running. */
    public static void awaitCalls() {
        Dispatcher calls = ApiClient.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 3_000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException stop) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Waits for the app's calls and runs what their answers hand to the main thread, until no call is
     * left: a call that this sends off is answered too. A test signs in after it: a closed screen that
     * found the user signed out asks, a second later, for a guest session (AccountSessionHelper), and
     * that answer, handled after the sign-in, made the signed-in user a guest again.
     */
    public static void settle() {
        Dispatcher calls = ApiClient.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        do {
            // the main thread goes on meanwhile: an answer that hands its result to it (and waits
            // for that) is not held up until the wait runs out
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                runDueTasks();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException stop) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            runDueTasks();
        } while ((calls.runningCallsCount() > 0 || calls.queuedCallsCount() > 0) && System.currentTimeMillis() < end);
    }

    /**
     * Runs what is due on the main thread now, as its looper would, at most 500 tasks: a task that
     * posts itself again at once (an animation's step) does not keep it running.
     */
    public static void runDueTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) {
                return;
            }
            looper.runOneTask();
        }
    }

    /** The stopped server's port may take a moment to be free. */
    private static ApiServer startOnPort() throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return ApiServer.startSeeded(port);
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    throw new IOException(stop);
                }
            }
        }
    }
}
