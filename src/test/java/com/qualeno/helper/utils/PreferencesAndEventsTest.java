/*
 * Checks the preference wrapper and three event channels against the application Robolectric
 * builds; setUp gives the shared UtilsContextManager that application before each test. The
 * preference test writes each value type, reads it back, and crosses named and unnamed files. The
 * event test registers one listener each on EventDispatcher, NotificationCenter and LiveDataBus.
 * It then posts through differently named methods and key constants, and expects deliveries only
 * while a listener is registered.
 */
package com.qualeno.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndEventsTest {

    @Before
    public void setUp() {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void preferencesKeepTheirTypeAndShareTheConfigFile() {
        PreferenceUtils.put("count", 3);
        PreferenceUtils.put("time", 5L);
        PreferenceUtils.put("shown", true);
        PreferenceUtils.put("name", "a");
        assertEquals(3, PreferenceUtils.getInt("count"));
        // The cast unboxes the returned value so that the long overload of assertEquals is picked.
        assertEquals(5L, (long) PreferenceUtils.get("time", 0L));
        assertTrue(PreferenceUtils.get("shown", false));
        assertEquals("a", PreferenceUtils.get("name"));
        // An absent key gives back the default passed in.
        assertEquals("none", PreferenceUtils.get("missing", "none"));
        // Writing null is expected to read back as an empty string through getString.
        PreferenceUtils.put("name", null);
        assertEquals("", PreferenceUtils.getString("name"));

        // The switches written with a file name are read without one, and the other way round.
        assertFalse(PreferenceUtils.isNightMode());
        PreferenceUtils.putSpBoolean("config", "isNight", true);
        assertTrue(PreferenceUtils.isNightMode());
        assertTrue(StatusBarUtils.isNightMode());
        // A value written to the "widget" file reads back from that file, while getInt("page")
        // without a file name gives 0, so this key is not shared with the unnamed file.
        PreferenceUtils.putInt("widget", "page", 2);
        assertEquals(2, PreferenceUtils.getInt("widget", "page", 0));
        assertEquals(0, PreferenceUtils.getInt("page"));
    }

    @Test
    public void eventsReachTheirListenersOnEveryFrontOfTheBusUntilRemoved() {
        // Each delivery is recorded as "<channel> <key>[args]", so one list checks which channel
        // fired, with what, and in what order.
        List<String> got = new ArrayList<>();
        EventListener listener = (code, args) -> got.add("dispatcher " + code + Arrays.toString(args));
        ManagerObserver observer = (id, args) -> got.add("center " + id + Arrays.toString(args));
        UpdateListener bus = (id, args) -> got.add("bus " + id + Arrays.toString(args));
        EventDispatcher.getInstance().register(listener, EventKeys.PAY_SUCCESS);
        NotificationCenter.getInstance().addObserver(observer, EventKeys.NOTE_DELETE);
        LiveDataBus.getInstance().register(bus, EventKeys.SHOP_CART_COUNT);

        // The posts use NOTE_DELETED and SHOPPING_CART_COUNT while the listeners registered
        // NOTE_DELETE and SHOP_CART_COUNT. The expected list records the registered keys, so each
        // pair must hold the same value. PAY_FAILED has no listener and must add nothing.
        EventDispatcher.getInstance().dispatch(EventKeys.PAY_SUCCESS, "order");
        NotificationCenter.getInstance().post(EventKeys.NOTE_DELETED, 7);
        LiveDataBus.getInstance().postUpdate(EventKeys.SHOPPING_CART_COUNT, 2);
        LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FAILED);
        assertEquals(Arrays.asList("dispatcher " + EventKeys.PAY_SUCCESS + "[order]",
                "center " + EventKeys.NOTE_DELETE + "[7]", "bus " + EventKeys.SHOP_CART_COUNT + "[2]"), got);

        // After removal, post and postNotification must reach nobody, so the list stays at its 3
        // entries.
        EventDispatcher.getInstance().unregister(listener);
        NotificationCenter.getInstance().removeObserver(observer);
        EventDispatcher.getInstance().post(EventKeys.PAY_SUCCESS);
        NotificationCenter.getInstance().postNotification(EventKeys.NOTE_DELETE);
        assertEquals(3, got.size());
        // Unregistering keeps this listener from staying on the shared bus instance after the
        // test.
        LiveDataBus.getInstance().unregister(bus);
    }
}
