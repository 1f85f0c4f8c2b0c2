package com.qualeno.liveroom.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.ShortVideoRelatedFragment;

/**
 * A short news video (https://qualeno.com/shortvideos/:nid): the video with its related videos,
 * in ShortVideoRelatedFragment, which gets the route's extras (nid, targetUrl). The player's
 * previous and next buttons, and the end of a video, come back here as SHORT_VIDEO_SWITCH
 * events ("previous" or anything else for next) and move the page to that video.
 */
public class ShortNewsRoomActivity extends BaseActivity<Object, WeakHolder<Object>> implements UpdateListener {

    private ShortVideoRelatedFragment fragment;

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_activity_short_news_room;
    }

    @Override
    public void doInitSubViews(View rootView) {
        fragment = (ShortVideoRelatedFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = new ShortVideoRelatedFragment();
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow();
        }
        LiveDataBus.getInstance().register(this, EventKeys.SHORT_VIDEO_SWITCH);
    }

    @Override
    public void update(int version, Object... o) {
        boolean previous = o != null && o.length > 0 && TextUtils.equals("previous", String.valueOf(o[0]));
        fragment.playAdjacent(previous ? -1 : 1);
    }

    @Override
    protected void onDestroy() {
        LiveDataBus.getInstance().unregister(this, EventKeys.SHORT_VIDEO_SWITCH);
        super.onDestroy();
    }
}
