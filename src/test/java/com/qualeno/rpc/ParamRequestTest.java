/*
 * Exercises the request layer against a seeded stub API server: a ParamRequest subclass, the app's
 * channel and app-init requests, and the error-handler hook of ApiClient. Before each test the
 * server starts, ApiConfig points the host at it, and the ApiClient singleton is released and its
 * RPC provider cleared. Answers records every callback, and await pumps the main looper until a
 * condition holds or ten seconds pass. The paging test instead blocks on a request's observable.
 */
package com.qualeno.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.request.AppInitRequest;
import com.qualeno.newsmain.Main.model.ChannelEntity;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.request.ChannelRequest;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamRequestTest {

    private ApiServer server;

    /** What a callback received, in order: "cache"/"net" answers and "error:code". */
    static class Answers<T> implements RequestCallback<T> {
        /**
         * kinds is appended on every callback but data only on success, so data index n is the nth
         * success, not the nth kind when errors are mixed in.
         */
        final List<String> kinds = new ArrayList<>();
        final List<T> data = new ArrayList<>();
        /**
         * Starts true and is ANDed on each callback, so a single callback off the main looper
         * leaves it false for good.
         */
        boolean onMainThread = true;

        @Override
        public void onSuccess(T result, boolean isCache) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            kinds.add(isCache ? "cache" : "net");
            data.add(result);
        }

        @Override
        public void onError(int code, String message) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            kinds.add("error:" + code);
        }
    }

    /** A GET of one path whose data is handed on as JSON. */
    static class Get extends ParamRequest<JSONObject> {
        /**
         * May carry a query string, as the paging test appends limit and cursor to it.
         */
        final String path;

        Get(String path, RequestCallback<JSONObject> callback) {
            super(callback);
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public JsonModelParser<JSONObject> createParser() {
            return new JsonModelParser<>(JSONObject.class);
        }
    }

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void startServer() throws IOException {
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        ApiClient.getInstance().setRpcProvider(null);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Fails the test after ten seconds; idle runs the tasks posted to the main looper, which is
     * where the callbacks are checked to arrive.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static List<String> keys(ChannelEntity entity) {
        List<String> keys = new ArrayList<>();
        for (ChannelItemEntity item : entity.items) {
            keys.add(item.key);
        }
        return keys;
    }

    @Test
    public void channelRequestGetsTheServersChannelsOnTheMainThread() throws Exception {
        Answers<ChannelEntity> answers = new Answers<>();
        new ChannelRequest(answers).execute();
        await(() -> !answers.kinds.isEmpty());

        // A plain execute answers once, from the network.
        assertEquals(Arrays.asList("net"), answers.kinds);
        assertTrue(answers.onMainThread);
        assertEquals(Arrays.asList("global", "recommend", "shares", "forex", "commodities", "car", "premium", "themes",
                "interactives", "columns", "followee-updates", "newsrooms", "astock", "kechuang"), keys(answers.data.get(0)));
        assertEquals("要闻", answers.data.get(0).items.get(0).display_name);
    }

    @Test
    public void cacheFirstAnswersFromTheStoredCopyThenFromTheNetwork() throws Exception {
        Answers<ChannelEntity> first = new Answers<>();
        new ChannelRequest(first).execute();
        await(() -> !first.kinds.isEmpty());

        // The first request leaves a stored copy of 14 channels; a fifteenth is then inserted on
        // the server so that the cached and network answers differ.
        JSONObject bonds = new JSONObject();
        bonds.put("key", "bonds");
        bonds.put("display_name", "债券");
        server.store().insert("channels", bonds);

        Answers<ChannelEntity> again = new Answers<>();
        ChannelRequest request = new ChannelRequest(again);
        request.setCacheFirst(true);
        request.execute();
        // Waits for both answers, since cache-first delivers the stored copy and then the network
        // one.
        await(() -> again.kinds.size() == 2);

        assertEquals(Arrays.asList("cache", "net"), again.kinds);
        // The cached copy has 14 items because it predates the insert; the network answer carries
        // bonds at index 14.
        assertEquals(14, again.data.get(0).items.size());
        assertEquals("bonds", keys(again.data.get(1)).get(14));
    }

    @Test
    public void appInitPostsItsJsonBodyAndGetsAGuestAccountTheServerKeeps() throws Exception {
        Answers<AccountEntity> answers = new Answers<>();
        new AppInitRequest(answers).execute();
        await(() -> !answers.kinds.isEmpty());

        AccountEntity account = answers.data.get(0);
        // The returned guest account must exist in the server's users table, found by its token,
        // with the same uid and client_type mobile.
        JSONObject kept = server.store().find("users", "token", account.token);
        assertEquals(account.uid, kept.getString("uid"));
        assertEquals("mobile", kept.getString("client_type"));
    }

    @Test
    public void failuresReachTheCallbackAndAllButCode71404TheAppsErrorHandler() throws Exception {
        List<Integer> handled = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // The provider yields a handler for each error entity; the handler records the entity's
        // code and returns a Runnable that records its message, so handled lists the errors that
        // reached the handler and ran lists the Runnables that were run.
        ApiClient.getInstance().setRpcProvider(() -> entity -> {
            handled.add(entity.getCode());
            return () -> ran.add(entity.getMessage());
        });

        Answers<JSONObject> missing = new Answers<>();
        new Get("apiv1/kvconfig/items/no-such-key", missing).execute();
        Answers<JSONObject> bad = new Answers<>();
        new Get("apiv1/content/information-flow", bad).execute();
        await(() -> !missing.kinds.isEmpty() && !bad.kinds.isEmpty());

        // The missing key answers 71404 and the information flow without a channel answers 40000;
        // both reach their callbacks, but only 40000 reaches the handler, whose Runnable ran with
        // the server's message.
        assertEquals(Arrays.asList("error:71404"), missing.kinds);
        assertEquals(Arrays.asList("error:40000"), bad.kinds);
        assertEquals(Arrays.asList(40000), handled);
        assertEquals(Arrays.asList("缺少 channel"), ran);
    }

    @Test
    public void informationFlowIsPagedByTheCursorTheServerHandsOut() {
        List<String> ids = new ArrayList<>();
        // The first request goes out with an empty cursor; each page's next_cursor feeds the next
        // request, and the loop stops once the server hands out an empty one.
        String cursor = "";
        List<String> cursors = new ArrayList<>();
        do {
            // With a null callback, blockingFirst returns the parsed page on this thread, so no
            // looper pumping is needed here.
            JSONObject page = new Get("apiv1/content/information-flow?channel=global&limit=2&cursor=" + cursor, null)
                    .toObservable().blockingFirst();
            for (Object item : page.getJSONArray("items")) {
                ids.add(((JSONObject) item).getJSONObject("resource").getString("id"));
            }
            cursor = page.getString("next_cursor");
            cursors.add(cursor);
        } while (!cursor.isEmpty());

        // Five items at limit 2 come as pages of 2, 2 and 1, and the cursors handed out are 2, 4,
        // then empty.
        assertEquals(Arrays.asList("3001", "3002", "3003", "3004", "3005"), ids);
        assertEquals(Arrays.asList("2", "4", ""), cursors);
    }
}
