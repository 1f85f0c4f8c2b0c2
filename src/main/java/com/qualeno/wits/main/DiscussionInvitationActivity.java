/*
 * Lets the user search for people to invite to a discussion. View setup finds the search box and
 * content frame by id, turns off endless loading, and sends every text change to the presenter as
 * a search. onLoadMore repeats the search with the current text. Data setup places an
 * InvitationFragment, given the launch extras, in the content frame. refreshContent switches
 * between that frame and the list's empty view based on the adapter's item count.
 */
package com.qualeno.wits.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;
import com.qualeno.wits.main.adapter.InvitationAdapter;
import com.qualeno.wits.sub.presenter.InvitationPresenter;
import com.qualeno.wits.sub.view.InvitationView;

public class DiscussionInvitationActivity extends BaseListActivity implements InvitationView {

    /**
     * Looked up by id in doInitSubViews rather than bound by annotation.
     */
    FrameLayout contentLayout;
    EditTextWithDel searchInput;

    private InvitationFragment invitationFragment;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    /**
     * Bound by ButterKnife's OnClick; tapping the cancel text closes the screen.
     */
    @OnClick(R2.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);

        searchInput = (EditTextWithDel) findViewById(R.id.auto);
        contentLayout = (FrameLayout) findViewById(R.id.frame_content);

        // Turns off endless paging on the inherited list.
        refreshList.setIsEndless(false);
        searchInput.addTextChangedListener(new InvitationSearchWatcher());
        searchInput.setOnTouchListener(new SearchTouchListener(this));
    }

    protected InvitationPresenter createPresenter() {
        return new InvitationPresenter(getIntent().getExtras());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_discussion_invitation;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        invitationFragment = new InvitationFragment();
        Bundle mBundle = getIntent().getExtras();
        invitationFragment.setArguments(mBundle);
        // The fragment gets the same extras as the activity, including discussionId and the
        // share_* keys that the detail screen puts in.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.frame_content, invitationFragment);

        // Clears the adapter's own empty view so that the contentLayout and emptyView fields
        // decide what is shown.
        adapter.setEmptyView((View) null);
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @android.support.annotation.Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Taken from the intent extras and null if it is absent.
        String discussionId = getIntent().getStringExtra("discussionId");
        return new InvitationAdapter(discussionId);
    }

    @Override
    public void refreshContent() {
        adapter.notifyDataSetChanged();
        // With no results, the fragment frame shows and emptyView hides; with one or more results,
        // the frame hides and emptyView shows.
        if (adapter.getDataCount() == 0) {
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int page) {
        ((InvitationPresenter) mPresenter).search(searchInput.getText() + "", false);
    }

    public class InvitationSearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((InvitationPresenter) mPresenter).search(searchInput.getText() + "", true);
            refreshList.onRefreshComplete();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
