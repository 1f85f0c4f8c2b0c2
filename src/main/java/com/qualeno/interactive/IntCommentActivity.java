/*
 * Shows one discussion's replies in a paged, refreshable list, with the discussion itself as a
 * header row, and lets the user reply, delete their own reply or share one. The presenter is built
 * from the intent extras, loads the pages and holds the discussion. setData fills the header, the
 * edit hint and the title from that discussion before handing the rows to the base list. Taps on
 * rows, on the header and on the edit box all lead to showCommentDialog. That method keeps the
 * current reply dialog in commentDialog until it is dismissed, and new replies come back through
 * the dialog callback to the presenter.
 */
package com.qualeno.interactive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.adapter.CommentAdapter;
import com.qualeno.global.dialog.IntCommentDialog;
import com.qualeno.global.model.comment.IntCommentEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.interactive.listener.CommentShareClickListener;
import com.qualeno.interactive.model.CommentShareModel;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.model.ReplyToModel;
import com.qualeno.interactive.presenter.IntCommentPresenter;
import com.qualeno.interactive.contract.IntCommentView;
import com.qualeno.interactive.widget.CommentHeaderView2;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class IntCommentActivity extends BaseRecycleActivity<DiscussionEntity, IntCommentView, IntCommentPresenter>
        implements HeaderFooterAdapter.OnViewClickListener,
        IntCommentView {
    @BindView(R2.id.commentEditText)
    TextView commentEditText;
    /**
     * Header view that renders the discussion, added above the rows. Despite the field name, it is
     * not the list adapter.
     */
    private CommentHeaderView2 commentAdapter;
    /**
     * Current reply dialog, or null. It is reset on dismissal so the next reply builds a fresh
     * dialog with new arguments.
     */
    private IntCommentDialog commentDialog;

    @Override
    protected WeakHolder doGetPresenter() {
        return createCommentPresenter();
    }

    @Override
    public void onViewClick(View view, Object parcelable, int position) {
        onCommentItemAction(view, (DiscussionEntity) parcelable, position);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.interactive_activity_discussion_comment;
    }

    protected IntCommentPresenter createCommentPresenter() {
        return new IntCommentPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((IntCommentPresenter) mPresenter).loadComments(false);
        adapter.setOnViewClickListener(this);
        commentAdapter = new CommentHeaderView2(recycleView);
        commentAdapter.setClickListener(this::onCommentTagClicked);
        // The header gets the interactive entity from the intent now, but its discussion is bound
        // later, in setData.
        commentAdapter.interactiveEntity = (InteractiveEntity) getIntent().getParcelableExtra("entity");
        adapter.addHeaderView(commentAdapter.getView());
    }

    private void onCommentTagClicked(View v){
        Object object=v.getTag();
        if(object instanceof DiscussionEntity){
            replyToEntity((DiscussionEntity) object);
        }
    }

    @Override
    public void doInitSubViews(View root) {
        // The status bar is made translucent first, so the title bar below is padded by the status
        // bar height to stay out from under it.
        setStatusBarTranslucentCompat();
        super.doInitSubViews(root);
        ButterKnife.bind(this);
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        recycleView.setEmptyTv("暂无评论");
        recycleView.setEmptyImageRes(R.drawable.int_discussion_empty);
        commentEditText.setOnClickListener(this::onCommentEditClicked);
        final String originUrl = getIntent().getStringExtra("originUrl");
        // The "view original" button appears only when the intent carries a non-empty originUrl.
        if (!TextUtils.isEmpty(originUrl)) {
            titleBar.setRightBtn2Text("查看原文");
            titleBar.setBtn2TextSize(12);
            titleBar.setRightBtn2OnclickListener(v -> {
                openOriginalUrl(originUrl, v);
            });
        }
    }

    private void onCommentEditClicked(View view) {
        replyToDiscussion();
    }

    private void openOriginalUrl(String originUrl, View v) {
        UrlRouter.open(originUrl, this);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CommentAdapter(true, true);
    }

    /**
     * The offset is ignored; the presenter decides which page to fetch.
     */
    @Override
    public void onLoadMore(int offset) {
        ((IntCommentPresenter) mPresenter).loadComments(false);
    }

    @Override
    public void onRefresh() {
        ((IntCommentPresenter) mPresenter).loadComments(true);
    }

    public void replyToDiscussion() {
        // Replying to the discussion itself uses reply id 0 and an empty hint. This reads the
        // presenter's discussion, so it needs that discussion loaded first.
        showCommentDialog(((IntCommentPresenter) mPresenter).discussion.user_info.uid, 0, "");
    }

    /**
     * 展示评论框
     *
     * @param user_id    被回复人id
     * @param reply_id   被回复的id
     * @param reply_hint 回复编辑框的提示语
     */
    public void showCommentDialog(final String user_id,
                                  final int reply_id, final String reply_hint) {

        // A failed login check returns before any dialog state is touched.
        if (!AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }

        // A removal gets its own transaction. An added dialog is shown again; one that is not added is
        // removed and dropped so a fresh dialog with the new reply arguments is built below.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (commentDialog != null) {
            if (commentDialog.isAdded()) {
                transaction.show(commentDialog).commit();
            } else {
                transaction.remove(commentDialog).commit();
                commentDialog = null;
                transaction = getSupportFragmentManager().beginTransaction();
            }
        }
        if (commentDialog == null) {
            commentDialog = new IntCommentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("hint", reply_hint);
            bundle.putInt("reply_to_id", reply_id);
            // Ids that do not parse as long leave their key out of the bundle instead of aborting.
            putLongFromString(bundle, "reply_to_user_id", user_id);
            if (getIntent().getExtras() != null) {
                Bundle data = getIntent().getExtras();
                // The intent's nid extra is sent as resource_id.
                putLongFromString(bundle, "resource_id", data.getString("nid"));
                putLongFromString(bundle, "interactive_id", data.getString("interactive_id"));
            }
            bundle.putString("url", "comment/interactive/comments/reply/create");
            commentDialog.setArguments(bundle);
            // A created reply is handed to the presenter to add to the list. Failures are silently
            // ignored.
            commentDialog.setCallback(new RequestCallback<IntCommentEntity>() {
                @Override
                public void onSuccess(IntCommentEntity data, boolean cache) {
                    ((IntCommentPresenter) mPresenter).addComment(data);
                }

                @Override
                public void onFailure(int code, String errorMsg) {

                }
            });
            commentDialog.setOnDismissListener(this::onCommentDialogDismissed);
            // The dialog is added with an empty tag, so it is tracked only through commentDialog.
            transaction.add(commentDialog, "").commit();
        }
    }

    private void onCommentDialogDismissed(DialogInterface d) {
        commentDialog = null;
    }

    /**
     * Parses value as a long and stores it under key. A null or non-numeric value throws, the
     * exception is printed and the key is left unset. For example, "42" stores 42L, while "12a"
     * stores nothing.
     */
    private void putLongFromString(Bundle bundle, String key, String value) {
        try {
            bundle.putLong(key, Long.valueOf(Long.parseLong(value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCommentItemAction(View v, final DiscussionEntity entity, final int position) {
        // == compares references. The tag matches only when it is the same String instance as this
        // literal, which holds for a tag set from an identical literal, since literals are
        // interned.
        if (v.getTag() == "shareCopyClick") {
            CommentShareModel commentShareModel = new CommentShareModel();
            commentShareModel.parcelable = entity;
            InteractiveEntity interactiveEntity = (InteractiveEntity) getIntent().getParcelableExtra("entity");
            if (interactiveEntity != null) {
                commentShareModel.interactiveUri = interactiveEntity.uri;
                commentShareModel.interactiveTitle = interactiveEntity.title;
            }
            commentShareModel.type = 2;
            ReplyToModel replyToModel = new ReplyToModel();
            // The quoted content and author come from the discussion, not from the tapped reply.
            replyToModel.replyContent = ((IntCommentPresenter) mPresenter).discussion.content;
            replyToModel.replyUserName = ((IntCommentPresenter) mPresenter).discussion.user_info.display_name;
            commentShareModel.replyToModel = replyToModel;
            new CommentShareClickListener(commentShareModel, v.getContext()).onClick(v);
            return;
        }
        // TextUtils.equals accepts nulls. A reply whose author uid equals the logged-in uid gets a
        // delete confirmation, and any other reply opens the reply dialog.
        if (TextUtils.equals(AccountManager.getInstance().getUid(), entity.user_info.uid)) {
            new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setMessage(ResourceUtils.getString(R.string.theme_int_confirm_to_delete)).setPositiveButton
                    (ResourceUtils.getString(R.string.theme_int_sure_text), (dialog, which) -> {
                        // Deletion goes through the presenter, then the confirmation dialog is
                        // dismissed.
                        deleteComment(entity, dialog, which);
                    })
                    .setNegativeButton(ResourceUtils.getString(R.string.theme_int_cancel_text),
                            (dialog, which) -> {
                                cancelDialog(dialog, which);
                            }).show();
        } else {
            replyToEntity(entity);
        }
    }

    private void deleteComment(DiscussionEntity entity,
                               DialogInterface dialog, int which) {
        ((IntCommentPresenter) mPresenter).deleteComment(entity);
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void replyToEntity(DiscussionEntity entity) {
        try {
            String replyHint = StringFormatUtils.format("回复%s:", entity.user_info.display_name);
            // Integer.parseInt throws on a non-numeric id or one beyond int range, and a null
            // user_info throws as well. Either way the exception is caught and printed, and no
            // dialog opens.
            showCommentDialog(entity.user_info.uid, Integer.parseInt(entity.id), replyHint);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setData(List data, boolean clean) {
        // The header, edit hint and title are refreshed from the presenter's discussion on every
        // page, before the rows reach the base class. The title shows reply_count, for example
        // "12条回复".
        commentAdapter.bind(((IntCommentPresenter) mPresenter).discussion);
        commentEditText.setText(String.format("回复:%s", ((IntCommentPresenter) mPresenter).discussion.user_info.display_name));
        titleBar.setTitle(StringFormatUtils.format("%d条回复", ((IntCommentPresenter) mPresenter).discussion.reply_count));
        super.setData(data, clean);
    }
}
