/*
 * Shows the user's comment list. It builds on BaseRecycleFragment rather than the list base used
 * by the favorites screens, so the adapter comes from doInitAdapter and the list view field is
 * recycleView. A CommentListPresenter loads the data: refresh and empty-view retry call
 * loadList(true), and load-more calls loadList(false). No item click handler is set here.
 */
package com.qualeno.messagecenter.sub;

import android.view.View;

import com.qualeno.messagecenter.sub.model.comment.CommentEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.adapter.UserCommentAdapter;
import com.qualeno.messagecenter.sub.list.CommentListView;
import com.qualeno.messagecenter.sub.presenter.CommentListPresenter;

/**
 * 用户评论列表
 */
public class UserCommentFragment extends BaseRecycleFragment<CommentEntity, CommentListView, CommentListPresenter> implements CommentListView {

    @Override protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected CommentListPresenter createPresenter() {
        // Takes no Bundle, unlike the favorites presenters, so fragment arguments do not reach it.
        return new CommentListPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new UserCommentAdapter();
    }

    @Override public void onLoadMore(int page) {
        ((CommentListPresenter)mPresenter).loadList(false);
    }

    @Override public void onRefresh() {
        ((CommentListPresenter)mPresenter).loadList(true);
    }

    @Override public void doInitData() {
        super.doInitData();
        ((CommentListPresenter)mPresenter).showData();
        // Records the analytics event each time doInitData runs, after the data request has been
        // issued.
        EventTracker.onEvent(getContext(), "me_comment_fromme");
    }

    @Override public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewManager.setOnRetryListener(this::onEmptyViewClick);
        recycleView.setEmptyImageRes(R.drawable.msg_comment_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.news_detail_empty_comment));
    }

    private void onEmptyViewClick(View v) {
        ((CommentListPresenter)mPresenter).loadList(true);
    }
}
