/*
 * Checks how the channel presenter merges the quote channels in the stub server's configuration
 * with the list saved in preferences. Before each test, four selected channels are seeded into the
 * server's kvconfig table. load builds a fresh presenter whose view is a lambda that appends each
 * delivered list, then pumps the main looper until the first list arrives. The test loads once
 * with nothing saved, writes its own saved list into preferences, and loads again to check the
 * merged order and selection.
 */
package com.qualeno.quotes.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.listener.ChannelView;
import com.qualeno.quotes.model.QuotesChannelEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelPresenterTest {
    /** Presenters hold their view weakly; the test keeps it. */
    private static ChannelView view;

    /**
     * Builds one server channel object whose title repeats its type, so the type alone identifies
     * it in the assertions.
     */
    private static JSONObject channel(String type, String vcType, boolean selected) {
        JSONObject channel = new JSONObject();
        channel.put("type", type);
        channel.put("vc_type", vcType);
        channel.put("title", type);
        channel.put("is_selected", selected);
        return channel;
    }

    @Rule
    public final StartedApp start = new StartedApp();

    /** The channels the server's configuration holds (the seed's are the same four). */
    @Before
    public void seed() {
        JSONArray channels = new JSONArray();
        channels.add(channel("custom", "stock", true));
        channels.add(channel("hs", "Astock", true));
        channels.add(channel("hk", "Hstock", true));
        channels.add(channel("us", "Usstock", true));
        // Stored under quoteschannels in the kvconfig table of the server that the StartedApp rule
        // runs; its order custom, hs, hk, us is what the first load must return.
        start.server.store().table("kvconfig").put("quoteschannels", channels);
    }

    private static List<QuotesChannelEntity> load() throws InterruptedException {
        List<List<QuotesChannelEntity>> loaded = new ArrayList<>();
        // Assigned to the static field as well as passed on, so a strong reference outlives this
        // method while the presenter holds the view only weakly.
        view = loaded::add;
        ChannelPresenter presenter = new ChannelPresenter();
        presenter.setReference(view);
        presenter.loadChannels();
        // Polls for up to ten seconds, idling the Robolectric main looper each round so that
        // callbacks posted to it run; only the first delivered list is returned.
        long end = System.currentTimeMillis() + 10_000;
        while (loaded.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no channels loaded");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return loaded.get(0);
    }

    private static List<String> types(List<QuotesChannelEntity> channels) {
        List<String> types = new ArrayList<>();
        for (QuotesChannelEntity channel : channels) {
            types.add(channel.type);
        }
        return types;
    }

    /**
     * First start: the server's channels as served, and saved. Later starts: the user's saved order
     * and selection win, channels the server no longer has drop out, and new ones go in at their
     * server position.
     */
    @Test
    public void mergesServerChannelsIntoTheSavedOrder() throws Exception {
        assertEquals(Arrays.asList("custom", "hs", "hk", "us"), types(load()));
        // The first load also saves its list under quotesChannel in preferences, with all four
        // entries.
        assertEquals(4, JSON.parseArray(PreferenceUtils.getString("quotesChannel"), QuotesChannelEntity.class).size());

        List<QuotesChannelEntity> saved = new ArrayList<>();
        // Saved list in user order: hk unselected, then a type the server no longer serves, then
        // custom.
        for (String[] c : new String[][]{{"hk", "false"}, {"gone", "true"}, {"custom", "true"}}) {
            QuotesChannelEntity entity = new QuotesChannelEntity();
            entity.type = c[0];
            entity.is_selected = Boolean.parseBoolean(c[1]);
            saved.add(entity);
        }
        PreferenceUtils.putString("quotesChannel", JSON.toJSONString(saved));

        List<QuotesChannelEntity> merged = load();
        // Worked merge: the saved list minus gone is hk, custom; hs is new at server index 1 and
        // goes between them; us is new at index 3 and lands last, giving hk, hs, custom, us.
        assertEquals(Arrays.asList("hk", "hs", "custom", "us"), types(merged));
        // hk keeps its saved false selection even though the server marks it selected.
        assertFalse(merged.get(0).is_selected);
    }
}
