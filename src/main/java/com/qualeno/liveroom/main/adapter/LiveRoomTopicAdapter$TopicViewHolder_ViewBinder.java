/*
 * Butter Knife binder for the topic row holder: bind returns a new
 * LiveRoomTopicAdapter$TopicViewHolder_ViewBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.qualeno.liveroom.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveRoomTopicAdapter$TopicViewHolder_ViewBinder implements ViewBinder<LiveRoomTopicAdapter.TopicViewHolder> {
    @Override
    public Unbinder bind(Finder finder, LiveRoomTopicAdapter.TopicViewHolder target, Object source) {
        return new LiveRoomTopicAdapter$TopicViewHolder_ViewBinding<>(target, finder, source);
    }
}
