package com.qualeno.liveroom.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.callback.LiveRoomCallback;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.main.presenter.LiveRoomPresenter;
import com.qualeno.liveroom.sub.StreamVideoFragment;

/**
 * A video newsroom (wscn://qualeno.com/newsrooms/:nid): loads the room by the route's nid (which
 * also counts the page view), then shows it. A short video goes on to its own page (the room's
 * uri); any other room plays in StreamVideoFragment, which gets the route's extras and the room
 * under "address". A failed load shows the retry state, and retry loads again.
 */
public class LiveRoomProxyActivity extends BaseActivity<LiveRoomCallback, LiveRoomPresenter> implements LiveRoomCallback {

    @Override
    protected WeakHolder doGetPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_activity_short_news_room;
    }

    @Override
    public void doInitSubViews(View rootView) {
        viewManager.setOnRetryListener(v -> doInitData());
    }

    @Override
    public void doInitData() {
        viewManager.showLoading();
        mPresenter.loadLiveRoom(getIntent().getExtras());
    }

    @Override
    public void refresh() {
        viewManager.showLoadError();
    }

    @Override
    public void onRoomLoaded(LiveRoomEntity roomEntity) {
        if (isFinishing() || roomEntity == null) {
            return;
        }
        viewManager.showContent();
        if (roomEntity.getLiveRoomStatus() == LiveRoomEntity.SHORTVIDEO && !TextUtils.isEmpty(roomEntity.uri)) {
            UrlRouter.openWithContext(roomEntity.uri, this);
            finish();
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            return;
        }
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putParcelable("address", roomEntity);
        StreamVideoFragment fragment = new StreamVideoFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
