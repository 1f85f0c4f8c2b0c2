package com.qualeno.newsdetail.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.newsdetail.Main.adapter.CommentAdapter;
import com.qualeno.newsdetail.Main.presenter.ReplyPresenter;
import com.qualeno.newsdetail.Main.widget.ReplyHeaderView;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.rpc.RequestCallback;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

/**
 * The replies to one comment (route wscn://qualeno.com/news/detail/comment_reply_action, and the
 * reply line of a comment row; extras nid = the comment, resource_type/type = what it is on): the
 * comment on top, its replies under a sticky count header, paged by cursor. The bar at the bottom
 * replies to the comment, a tap on a reply answers that reply; a sent reply reloads the list.
 */
public class CommentReplyActivity extends BaseRecycleActivity<NewCommentEntity, ListDataView<NewCommentEntity>, ReplyPresenter>
        implements ListDataView<NewCommentEntity> {

    private ReplyHeaderView headerView;
    private TextView commentEditText;
    /** The sticky header over the replies, which shows their count. */
    private StickyRecyclerHeadersDecoration countHeader;

    @Override
    protected WeakHolder doGetPresenter() {
        return new ReplyPresenter(getIntent().getExtras());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_activity_comment_reply;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CommentAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        titleBar.setTitle(getString(R.string.news_detail_comment_reply_title));
        commentEditText = rootView.findViewById(R.id.commentEditText);
        commentEditText.setOnClickListener(v -> reply(mPresenter.firstComment));
        headerView = new ReplyHeaderView(recycleView);
        headerView.setClickListener(v -> reply((NewCommentEntity) v.getTag()));
    }

    @Override
    public void doInitData() {
        // the base makes the adapter here
        super.doInitData();
        adapter.addHeader(headerView.getView());
        countHeader = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recycleView.addItemDecoration(countHeader);
        adapter.setClickListener((view, item, position) -> reply((NewCommentEntity) item));
        mPresenter.refresh(true);
    }

    @Override
    public void setData(List<NewCommentEntity> data, boolean isMore) {
        if (mPresenter.firstComment != null) {
            headerView.bind(mPresenter.firstComment);
            ((CommentAdapter) adapter).setReplyCount(mPresenter.firstComment.reply_count);
            // the header keeps its view until told the count changed
            countHeader.invalidateHeaders();
        }
        super.setData(data, isMore);
    }

    @Override
    public void onLoadMore(int page) {
        mPresenter.refresh(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh(true);
    }

    /**
     * Opens the reply box for the comment or reply (login first); a sent reply joins the list.
     */
    private void reply(NewCommentEntity target) {
        if (target == null || !AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }
        Bundle bundle = target.getDialogBundle();
        if (mPresenter.firstComment != null && !TextUtils.isEmpty(mPresenter.firstComment.id)) {
            bundle.putLong("root_comment_id", Long.parseLong(mPresenter.firstComment.id));
        }
        NewCommentDialog dialog = new NewCommentDialog();
        dialog.setArguments(bundle);
        dialog.setCommentCallback(new RequestCallback<NewCommentEntity>() {
            @Override
            public void onResponse(NewCommentEntity reply, boolean isCache) {
                mPresenter.refresh(true);
            }
        });
        dialog.show(getSupportFragmentManager(), "reply");
    }
}
