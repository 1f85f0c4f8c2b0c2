/*
 * Holds podcast playback settings: a play speed and a selected sleep-timer key kept only in static
 * memory, and a list-sort flag persisted through PreferenceUtils. Timer options come from the
 * podcast_timer string array, where each entry is a comma-separated record of at least four fields
 * that becomes an AudioTimerEntity. loadTimerOptions and isTimerActive both match those entries
 * against the selected key.
 */
package com.qualeno.podcast.util;

import android.text.TextUtils;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.model.AudioTimerEntity;

import java.util.List;

public class PodcastConfig {

    private static final String configFileName = "audio_play_config";
    private static final String sortKey = "podcast_sp_list_sort";

    /**
     * Static and never persisted, so it returns to 1.0 when the process restarts.
     */
    private static float playSpeed = 1.0f;

    public static String selectedTimerKey = "";

    public static float getPlaySpeed() {
        return playSpeed;
    }

    public static void setPlaySpeed(float playSpeed) {
        // Zero and negative speeds are ignored and the previous value stays.
        if (playSpeed > 0) {
            PodcastConfig.playSpeed = playSpeed;
        }
    }

    public static final boolean isListSorted() {
        // Defaults to true when nothing has been stored.
        return PreferenceUtils.getBoolean(configFileName, sortKey, true);
    }

    public static final void setListSorted(boolean isSorted) {
        PreferenceUtils.putBoolean(configFileName, sortKey, isSorted);
    }

    /**
     * Refills the given list and returns the index of the option whose key equals the selected
     * key, or 0 when none does. Entries with fewer than four fields are skipped and do not count,
     * so if the second valid entry matches, the result is 1.
     */
    public static int loadTimerOptions(List<AudioTimerEntity> entities) {
        entities.clear();
        int currentPos = 0;
        String[] options = ResourceUtils.getStringArray(R.array.podcast_timer);
        if (options != null && options.length > 0) {
            for (String option : options) {
                String[] item = option.split(",");
                if (item != null && item.length >= 4) {
                    AudioTimerEntity entity = new AudioTimerEntity(item[0], item[1], item[2], item[3]);
                    entities.add(entity);
                    if (TextUtils.equals(entity.key, PodcastConfig.getSelectedTimerKey())) {
                        // If several entries share the key, the last one wins.
                        currentPos = entities.size() - 1;
                    }
                }
            }
        }
        return currentPos;
    }

    private static AudioTimerEntity findActiveTimer() {
        String[] options = ResourceUtils.getStringArray(R.array.podcast_timer);
        if (options != null && options.length > 0) {
            for (String option : options) {
                String[] item = option.split(",");
                if (item != null && item.length >= 4) {
                    AudioTimerEntity entity = new AudioTimerEntity(item[0], item[1], item[2], item[3]);
                    // Only the first entry with type 1 and value 1 is returned; later ones are
                    // never checked.
                    if (entity.type == 1 && entity.value == 1) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when that entry exists and is the one currently selected.
     */
    public static boolean isTimerActive() {
        AudioTimerEntity entity = findActiveTimer();
        if (entity != null) {
            return TextUtils.equals(entity.key, getSelectedTimerKey());
        }
        return false;
    }

    public static final String getSelectedTimerKey() {
        return selectedTimerKey;
    }

    public static final void setSelectedTimerKey(String selectedTimerKey) {
        PodcastConfig.selectedTimerKey = selectedTimerKey;
    }
}
