/*
 * Checks the LiveDataBus contract with a Recorder that logs each update as its id and arguments.
 * The first test covers delivery to a listener registered for several ids, plain versus sticky
 * registration, and unregistering from one id. The second shows that a post to an id with no
 * listeners is not kept for listeners that register later.
 */
package com.obvilin.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    /** Records what a listener receives, as "id:value,value". */
    static class Recorder implements UpdateListener {
        final List<String> got = new ArrayList<>();

        @Override
        public void update(int version, Object... o) {
            got.add(version + ":" + Arrays.toString(o));
        }
    }

    @Test
    public void postsReachRegisteredListenersAndOnlyStickyOnesGetTheLastValueReplayed() {
        LiveDataBus bus = new LiveDataBus();
        Recorder early = new Recorder();
        bus.register(early, 1, 2);

        bus.postUpdate(1, "a", 3);
        assertEquals(Arrays.asList("1:[a, 3]"), early.got);

        Recorder late = new Recorder();
        Recorder sticky = new Recorder();
        bus.register(late, 1);
        // Only the sticky registration replays the value already posted to id 1, as the next two
        // assertions show.
        bus.register(sticky, true, 1);
        assertTrue(late.got.isEmpty());
        assertEquals(Arrays.asList("1:[a, 3]"), sticky.got);

        bus.postUpdate(2, "b");
        // Removes early from id 1 only, so it misses c but keeps the 2:[b] it has already
        // received.
        bus.unregister(early, 1);
        bus.postUpdate(1, "c");
        assertEquals(Arrays.asList("1:[a, 3]", "2:[b]"), early.got);
        assertEquals(Arrays.asList("1:[c]"), late.got);
        assertEquals(Arrays.asList("1:[a, 3]", "1:[c]"), sticky.got);
    }

    @Test
    public void postsToAnIdNobodyRegisteredAreDropped() {
        LiveDataBus bus = new LiveDataBus();
        bus.postUpdate(9, "lost");
        Recorder r = new Recorder();
        bus.register(r, 9);
        bus.postUpdate(9, "seen");
        assertEquals(Arrays.asList("9:[seen]"), r.got);
    }
}
