package com.qualeno.newsdetail.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.newsdetail.Main.adapter.CommentAdapter;
import com.qualeno.newsdetail.Main.laterread.CommentListView;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;
import com.qualeno.newsdetail.Main.presenter.CommentPresenter;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.rpc.RequestCallback;

import butterknife.ButterKnife;

/**
 * All comments of an article or another resource (route wscn://qualeno.com/:type/:nid/comments):
 * newest first under a sticky count header, paged. The bar at the bottom writes a comment (login
 * first); a tap on a comment replies to it; a tap on one's own comment deletes it.
 */
public class NewsCommentActivity extends BaseRecycleActivity<NewCommentEntity, CommentListView, CommentPresenter>
        implements CommentListView {

    TextView commentEditText;

    @Override
    protected WeakHolder doGetPresenter() {
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // The route names the resource's type as :type (articles, lives ...); comments use it
        // without the plural.
        String type = arguments.getString("type", "article");
        if (type.endsWith("s")) {
            arguments.putString("type", type.substring(0, type.length() - 1));
        }
        return new CommentPresenter(arguments);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_activity_comment_list;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CommentAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.news_detail_comment_all_text));
        recycleView.setEmptyTv(getString(R.string.news_detail_empty_comment));
        commentEditText.setOnClickListener(v -> writeComment(null));
        adapter.setClickListener((view, item, position) -> onCommentClick((NewCommentEntity) item));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mPresenter.refresh(true);
    }

    @Override
    public void onLoadMore(int page) {
        mPresenter.refresh(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh(true);
    }

    private void onCommentClick(NewCommentEntity comment) {
        if (comment == null) {
            return;
        }
        if (comment.user_info != null && TextUtils.equals(AccountManager.getInstance().getUserId(), comment.user_info.uid)) {
            mPresenter.deleteComment(comment);
        } else {
            writeComment(comment);
        }
    }

    /**
     * The comment box for the resource, or for a reply to comment; the saved comment joins the
     * list.
     */
    private void writeComment(NewCommentEntity comment) {
        if (!AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }
        Bundle bundle = comment == null ? new Bundle(mPresenter.getArguments()) : comment.getDialogBundle();
        NewCommentDialog dialog = new NewCommentDialog();
        dialog.setArguments(bundle);
        dialog.setCommentCallback(new RequestCallback<NewCommentEntity>() {
            @Override
            public void onResponse(NewCommentEntity saved, boolean isCache) {
                mPresenter.refresh(true);
            }
        });
        dialog.show(getSupportFragmentManager(), "comment");
    }

    @Override
    public void showCommentList(NewCommentListEntity entity) {
        if (entity.total_count > 0) {
            ((CommentAdapter) adapter).setReplyCount(entity.total_count);
        }
    }

    @Override
    public void showArticleRating(ArticleRatingEntity article) {
    }

    @Override
    public void showComment(NewCommentEntity comment) {
        mPresenter.refresh(true);
    }

    @Override
    public void showCommentPage(int page) {
        adapter.clearData();
    }
}
