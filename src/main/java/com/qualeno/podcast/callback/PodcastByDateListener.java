/*
 * A pair of callbacks that each take a PodcastByDateEntity: one for selecting it and one for
 * playing it.
 */
package com.qualeno.podcast.callback;

import com.qualeno.podcast.model.PodcastByDateEntity;

public interface PodcastByDateListener {
    void onPodcastSelect(PodcastByDateEntity entity);

    void onPodcastPlay(PodcastByDateEntity entity);
}
