/*
 * Holds the selectable playback speeds and their labels, each the float followed by x, such as
 * 0.75x and 1.0x.
 */
package com.qualeno.global.media.util;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeeds {
    public static float[] SPEEDS = {0.75f,1.0f, 1.25f, 1.5f,2.0f};

    public static final float DEFAULT_SPEED = 1.0f;

    public static List<CharSequence> getSpeedLabels() {
        List<CharSequence> list = new ArrayList<>();
        for (float speed : SPEEDS) {
            list.add(speed+"x");
        }
        return list;
    }

    public static int indexOfSpeed(float value) {
        for (int i = 0; i < SPEEDS.length; i++) {
            if (value == SPEEDS[i]) {
                return i;
            }
        }
        // Only an exact float match counts; any other value, such as 1.1f, gives 0, the 0.75
        // entry.
        return 0;
    }
}
