package com.qualeno.alien;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.lazyload.AppInitializer;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.zaltenia.marketlibrary.network.OkHttpManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * A test's start: the app as the manifest's Application started it, on the seeded server stand-in
 * (StandInServer). Waits until the start's background work is done, so that it does not run into the
 * test, and points what that start set up for the whole process (utility context, router) at this
 * test's Application: Robolectric makes a new Application for each test, the start runs once a process.
 * So each test starts as a new install: signed out, with an empty local store, and what the start
 * registers on its Application registered on this one. After the test, the calls in flight are
 * answered and the screens it left open are closed.
 */
public class StartedApp extends ExternalResource {

    public Application app;
    public ApiServer server;

    /** The app's screens opened that its manifest does not declare: a device opens none of them. */
    private final List<String> undeclared = new ArrayList<>();
    private final List<String> declaredNames = new ArrayList<>();
    private final ActivityLifecycleCallback declared = (screen, stage) -> {
        String name = screen.getClass().getName();
        if (stage == Stage.PRE_ON_CREATE && !name.startsWith("android") && !declaredNames.contains(name)) {
            undeclared.add(name);
        }
    };

    @Override
    protected void before() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.current();
        // (read before any screen opens: Robolectric adds a screen it opens undeclared to the package)
        try {
            for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                declaredNames.add(screen.name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(declared);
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
        // what the start registers on the Application (the screens' stack, the foreground count, the
        // screenshot share) went to the first test's alone
        if (ReflectionHelpers.getField(start, "application") != app) {
            ReflectionHelpers.callInstanceMethod(start, "registerLifecycleCallbacks", ClassParameter.from(Application.class, app));
        }
        signedOut();
        // nor what an earlier test kept in the local store (the watchlist's stocks, the reading history)
        Realm store = Realm.getDefaultInstance();
        store.executeTransaction(Realm::deleteAll);
        store.close();
    }

    /**
     * The account is kept in the preferences of this test's Application, which hold none yet (an
     * earlier test's sign-in stayed in its Application's), and the requests carry no token.
     */
    private static void signedOut() {
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, String> headers = new HashMap<>(ApiClient.getInstance().getHeaders());
        headers.put("X-Ivanka-Token", "");
        ApiClient.getInstance().setHeaders(headers);
        ReflectionHelpers.<Map<String, String>>getField(OkHttpManager.getInstance(), "headers").put("X-Ivanka-Token", "");
    }

    @Override
    protected void after() {
        // the calls in flight are answered while the screens are there, those they set off are ended
        MainScreen.close();
        ApiClient.getInstance().getOkHttpClient().dispatcher().cancelAll();
        StandInServer.awaitCalls();
        // the screens left open are left as a user leaves them, step by step to their end
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : screensIn(Stage.RESUMED)) {
            host.callActivityOnPause(screen);
        }
        for (Activity screen : screensIn(Stage.STARTED, Stage.RESTARTED, Stage.PAUSED)) {
            host.callActivityOnStop(screen);
        }
        for (Activity screen : screensIn(Stage.CREATED, Stage.STOPPED)) {
            host.callActivityOnDestroy(screen);
        }
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(declared);
        if (!undeclared.isEmpty()) {
            throw new AssertionError("screens the manifest does not declare: " + undeclared);
        }
    }

    /** The screens in these steps of their life, but those already destroyed past the system's record. */
    private static List<Activity> screensIn(Stage... stages) {
        List<Activity> screens = new ArrayList<>();
        for (Stage stage : stages) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (!screen.isDestroyed()) {
                    screens.add(screen);
                }
            }
        }
        return screens;
    }
}
