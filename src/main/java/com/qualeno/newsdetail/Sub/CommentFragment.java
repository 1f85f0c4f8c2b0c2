/*
 * Shows a thread's comments in a paged list with sticky headers and lets the user vote, reply,
 * open an avatar or start a new comment. Loading goes through CommentPresenter, which always
 * receives the fragment's arguments bundle. Row taps arrive through handleItemClick, and every
 * action there first requires a login. Votes report a row position back to the presenter, which
 * can then ask refreshItem to redraw that row. Replies and new comments both go through
 * showReplyDialog, which also checks for a bound mobile number before it opens the reply dialog.
 */
package com.qualeno.newsdetail.Sub;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.account.dialog.BindMobileDialog;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageLoader;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.newsdetail.Sub.adapter.CommentAdapter;
import com.qualeno.newsdetail.Sub.presenter.CommentPresenter;
import com.qualeno.newsdetail.Sub.view.CommentListView;
import com.qualeno.newsdetail.Sub.dialog.CommentReplyDialog;
import com.qualeno.newsdetail.Sub.model.comment.CommentEntity;

public class CommentFragment extends BaseListFragment implements BaseRecyclerAdapter.OnItemChildClickListener<CommentEntity>, CommentListView {

    @BindView(R2.id.send_area)
    RelativeLayout sendArea;
    private CommentReplyDialog replyDialog;
    private BindMobileDialog bindMobileDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own presenter; the casts
        // elsewhere in this class need the result to be a CommentPresenter.
        return newPresenter();
    }

    protected CommentPresenter newPresenter() {
        return new CommentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail_fragment_comment;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter createAdapter() {
        CommentAdapter commentAdapter = new CommentAdapter();
        // Registers this fragment so that taps on buttons inside a row reach handleItemClick.
        commentAdapter.setOnItemChildClickListener(this);
        return commentAdapter;
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
        replyDialog = new CommentReplyDialog();
        // The cast throws ClassCastException unless the adapter from createAdapter implements
        // StickyRecyclerHeadersAdapter.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The recycler view is passed only for layout parameters and is not attached (false),
        // because the adapter itself shows the empty view.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.load_empty,recyclerView, false);
        empty.setVisibility(View.VISIBLE);
        adapter.setEmptyView(empty);
    }

    /**
     * The page number is unused here; only the arguments and refresh=false reach the presenter.
     */
    @Override
    public void onLoadMore(int page) {
        ((CommentPresenter) presenter).loadComments(getArguments(), false);
    }

    @Override
    public void onRefresh() {
        ((CommentPresenter) presenter).loadComments(getArguments(), true);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The analytics event is logged on each loadData call, before the first page is requested.
        EventTracker.onEvent(getActivity(), "comments");
        ((CommentPresenter) presenter).loadInitialComments(getArguments());
    }

    @Override
    public void refreshItem(int position) {
        // Redraws only the one row the presenter changed, for example after a vote at that
        // position.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void handleItemClick(View view, CommentEntity data, int position) {
        // If checkLogin returns false, no row action runs at all.
        if (!AccountManager.getInstance().checkLogin(getActivity(), true, null)) {
            return;
        }
        if (view.getId() == R.id.disapproveBtn) {
            dislikeComment(data, position);
        } else if (view.getId() == R.id.approveBtn) {
            likeComment(data, position);
        } else if (view.getId() == R.id.img_reply) {
            // Replying to a row passes that comment's id as parentId and its author's name as the
            // text for the dialog hint.
            showReplyDialog(data.id, data.user.name);
        } else if(view.getId() == R.id.comment_avatar){
            ImageLoader.load(data.user.url,getContext());
        }
    }

    private void likeComment(CommentEntity data, int position) {
        // Vote code 3 is sent when the comment is already liked and 1 when it is not; for example,
        // tapping approve on a liked comment sends 3.
        int action = data.isLike ? 3 : 1;
        ((CommentPresenter) presenter).vote(action, position);
    }

    private void dislikeComment(CommentEntity data, int position) {
        // Vote code 4 is sent when the comment is already disliked and 2 when it is not.
        int action = data.isDisLike ? 4 : 2;
        ((CommentPresenter) presenter).vote(action, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has created the view, so sendArea can be found in it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Starts a top-level comment. It stops silently if the presenter has no thread id yet or
     * getThreadId throws.
     */
    @OnClick(R2.id.send_area)
    public void onClick() {
        String threadId;
        try {
            threadId = ((CommentPresenter) presenter).getThreadId();
            if (TextUtils.isEmpty(threadId)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Empty parentId and comment make the dialog restore the saved draft instead of showing a
        // reply hint.
        showReplyDialog("", "");

    }

    /**
     * Checks run in order: login, then a bound mobile number, then the reply dialog. The
     * BindMobileDialog is created once, reused, and never shown twice at the same time.
     */
    private void showReplyDialog(String parentId, String comment) {

        if(!AccountManager.getInstance().checkLogin(getActivity(), true, null)){
            return;
        }

        if(TextUtils.isEmpty(AccountManager.getInstance().getMobile())){
            if(bindMobileDialog == null){
                bindMobileDialog = new BindMobileDialog();
            }

            if (!bindMobileDialog.isAdded()) {
                bindMobileDialog.show(getFragmentManager(),"");
            }

            return;
        }

        // The isAdded guard stops a second copy from opening. A fresh dialog is built on every
        // open, so it always gets new arguments and replaces the instance made in doInitSubViews.
        if (!replyDialog.isAdded()) {
            String threadId ;
            try {
                threadId = ((CommentPresenter) presenter).getThreadId();
            } catch (Exception e) {
                return;
            }

            Bundle bundle = new Bundle();
            // These keys must match the ones CommentReplyDialog.setupInput reads.
            bundle.putString("threadId",    threadId);
            bundle.putString("parentId",    parentId);
            bundle.putString(CommentReplyDialog.COMMENT_KEY,      comment);
            replyDialog  = new CommentReplyDialog();
            replyDialog.setArguments(bundle);
            replyDialog.show(getFragmentManager(), null);
        }
    }

}
