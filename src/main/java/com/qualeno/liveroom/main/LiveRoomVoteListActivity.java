/*
 * Shows a live room's vote list: initData sends one VoteListRequest built from the intent extras,
 * and the response fills the recycler view held by the pull-to-refresh layout.
 */
package com.qualeno.liveroom.main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.api.VoteListRequest;
import com.qualeno.liveroom.main.adapter.VoteListAdapter;
import com.qualeno.liveroom.main.model.VoteListEntity;
import com.qualeno.rpc.RequestCallback;

public class LiveRoomVoteListActivity extends BaseActivity implements OnRefreshListener, RequestCallback<VoteListEntity> {
    @BindView(R2.id.srv_layout)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    private CustomRecycleView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.live_room_activity_vote;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding must come before ptrRecyclerView is read, because the field is set only by
        // ButterKnife.
        ButterKnife.bind(this);
        recyclerView = ptrRecyclerView.getCustomRecycleView();
        // Endless mode is off; the screen makes a single request and has no paging.
        recyclerView.setIsEndless(false);
        ptrRecyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
    }

    private void requestData() {
        Bundle bundle = new Bundle();
        // Every intent extra is copied into the request parameters unchanged.
        Bundle bundleGet=getIntent().getExtras();
        if (bundleGet != null) {
            bundle.putAll(bundleGet);
        }
        VoteListRequest voteListRequest = new VoteListRequest(this,bundle);
        voteListRequest.start();
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onDataLoaded(VoteListEntity data, boolean isFresh) {
        // Each response builds a new adapter that replaces the previous one; isFresh is not used.
        VoteListAdapter voteListAdapter = new VoteListAdapter(data.getResults());
        recyclerView.setAdapter(voteListAdapter);
    }

    @Override
    public void onError(int status, String message) {

    }
}
