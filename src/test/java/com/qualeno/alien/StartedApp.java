package com.qualeno.alien;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelviza.router.Router;
import com.qualeno.alien.lazyload.AppInitializer;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A test's start: the app as the manifest's Application started it, on the seeded server stand-in
 * (StandInServer). Waits until the start's background work is done, so that it does not run into the
 * test, and points what that start set up for the whole process (utility context, router) at this
 * test's Application: Robolectric makes a new Application for each test, the start runs once a process.
 */
public class StartedApp extends ExternalResource {

    public Application app;
    public ApiServer server;

    @Override
    protected void before() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.current();
        AppInitializer start = AppInitializer.getInstance(app);
        long end = System.currentTimeMillis() + 10_000;
        while (!ReflectionHelpers.<Boolean>getField(start, "initialized") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // what the start handed to the main thread (its event registrations, made off it) runs now, as the
        // main thread of a process would run it: a test that never idles the main looper would end with it
        // queued, and Robolectric drops it (later tests then had no answer to a login change)
        shadowOf(Looper.getMainLooper()).idle();
        if (StandInServer.startProvider == null) {
            StandInServer.startProvider = ReflectionHelpers.getField(ApiClient.getInstance(), "rpcProvider");
        }
        // a new process has no screen open: those an earlier test left open (ActivityStack is process-wide)
        // made the launcher take its main screen for the app's own and not open one
        ActivityStack.getInstance().finishAll();
        // nor its lists' process-wide pool of rows (RecycledViewPoolManager): an earlier test's rows went to this test's lists
        ReflectionHelpers.setStaticField(RecycledViewPoolManager.class, "instance", null);
        UtilsContextManager.getInstance().init(app);
        Router.sharedRouter().attachApplication(app);
    }
}
