package com.qualeno.theme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelviza.router.Router;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The seeded stand-in with the app pointed at it, and waiting for what a screen shows. */
public final class ThemeTestSupport {

    private ThemeTestSupport() {
    }

    /** The seeded stand-in for the length of a test, with the app pointed at it. */
    public static class StandIn extends ExternalResource {
        private ApiServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            try {
                server.shutdown();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public Store store() {
            return server.store();
        }
    }

    public static ApiServer startServer() throws IOException {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
        ApiServer server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        return server;
    }

    /**
     * Opens a URL through the app's router, with the route tables attached as the app attaches them,
     * and starts the activity it asks for as the system would.
     */
    @SuppressWarnings("unchecked")
    public static Activity openRoute(String url) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (!Router.sharedRouter().isLoadingFinish()) {
            Router.sharedRouter().attachApplication(app);
        }
        Router.sharedRouter().open(url, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            fail("no screen for " + url);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until done holds, for at most 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The first fragment of this type under the manager, searched through child managers. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The text of every shown TextView under view, in layout order. */
    public static List<String> texts(View view) {
        return NewsMainFragmentTest.texts(view);
    }
}
