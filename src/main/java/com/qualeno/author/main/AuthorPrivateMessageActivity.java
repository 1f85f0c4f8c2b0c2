/*
 * Shows one private-message conversation as a list. Input is sent to a PrivateMessagePresenter
 * built from the intent extras. loadData asks the presenter for messages and for the peer. The
 * PrivateMessageView callbacks below fill the list, set the title, track the blacklist flag and
 * close the screen after deletion. Whenever the screen finishes, the last message's content and
 * time are returned with RESULT_OK.
 */
package com.qualeno.author.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.main.adapter.PrivateMessageAdapter;
import com.qualeno.author.main.presenter.PrivateMessagePresenter;
import com.qualeno.author.main.view.BlacklistConfirmDialog;
import com.qualeno.author.main.view.PrivateMessageView;
import com.qualeno.author.main.model.message.PeerEntity;
import com.qualeno.author.main.model.message.PrivateMessageEntity;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ToastUtils;

import java.util.List;

public class AuthorPrivateMessageActivity extends BaseListActivity implements
        PrivateMessageView {
    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    @BindView(R2.id.frame_content)
    RelativeLayout frameContent;
    @BindView(R2.id.edt_content)
    EditText edtContent;
    @BindView(R2.id.tv_send)
    TextView tvSend;

    private PrivateMessageAdapter adapter;
    /**
     * targetName starts from the intent extra and is replaced by the peer's display name once the
     * peer loads. It is used in the title and in the blacklist prompt.
     */
    String targetName, nid;
    /**
     * Reflects the latest blacklist state given to onBlacklistStatusLoaded or onBlacklistChanged.
     * It chooses which prompt buildBlacklistDialog shows.
     */
    boolean blacklisted;

    @Override
    public int getLayoutId() {
        return R.layout.author_activity_private_message;
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected PrivateMessagePresenter createPresenter() {
        return new PrivateMessagePresenter(getIntent().getExtras());
    }

    @Override
    public void doInitSubViews(View rootView) {
        // super runs first so the base list views, including recyclerView, exist before they are
        // configured here.
        super.doInitSubViews(rootView);
        recyclerView.setIsEndless(false);
        // Fills the @BindView fields. Calling tvSend or titleBar before this line would hit a null
        // field.
        ButterKnife.bind(this);
        tvSend.setOnClickListener(this);
        targetName = getIntent().getExtras().getString("targetName");
        nid = getIntent().getExtras().getString("nid");
        // TextUtils.isEmpty covers both a missing extra and an empty string; either case gets the
        // fixed fallback title.
        if (TextUtils.isEmpty(targetName)) {
            titleBar.setTitle("私信详情");
        } else {
            titleBar.setTitle(targetName);
        }
        titleBar.setRightBtn2OnclickListener(new TitleRightClickListener(this));
    }

    /**
     * Builds the confirm dialog, hands the listener objects the dialog itself plus the nid and
     * flag, and shows it with an empty fragment tag.
     */
    private void showConfirmDialog(boolean isBlacklist, final String nid) {
        final BlacklistConfirmDialog confirmDialog = new BlacklistConfirmDialog();
        confirmDialog.setConfirmListener(new ConfirmListener(this, confirmDialog));
        confirmDialog.setBlacklisted(isBlacklist);
        confirmDialog.setBlacklistListener(new BlacklistListener(this, confirmDialog, nid, isBlacklist));
        confirmDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * The prompt follows the current blacklisted flag. True asks about removal; false asks about
     * adding and lists the effects. Only a negative button with a null listener is set, which just
     * dismisses the dialog.
     */
    final AlertDialog.Builder buildBlacklistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setNegativeButton("取消", null);
        if (blacklisted) {
            builder.setMessage("确定将 " + targetName + " 移出黑名单吗？");
        } else {
            builder.setMessage("确定将 " + targetName + " 加入黑名单吗？加入黑名单后，对方将不能：关注你，回答你的是问题、评论你问题下的答案、评论你的评论|答案、邀请你回答问题、对你的回答点赞|踩|有帮助、给你发站内信、参与你发起的预测和投票。");
        }
        return builder;
    }

    final AlertDialog.Builder buildDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setNegativeButton("取消", null);
        builder.setMessage("确定删除全部对话吗?");
        return builder;
    }

    @Override
    public void loadData() {
        super.loadData();
        ((PrivateMessagePresenter) presenter).loadMessages(false);
        ((PrivateMessagePresenter) presenter).loadPeer();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is kept in a field because onPeerLoaded, scrollToBottom and
        // setResultWithLastMessage use it. The sticky-header decoration needs this same adapter
        // instance.
        adapter = new PrivateMessageAdapter();
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decor);
        return adapter;
    }

    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void setupEmptyView() {
        super.setupEmptyView();
        // After the base setup, passing null removes any empty view from the adapter.
        adapter.setEmptyView((View) null);
    }

    @Override
    public void onRefresh() {
        ((PrivateMessagePresenter) presenter).loadMessages(false);
    }

    @Override
    public void showMessages(List list, boolean canLoadMore) {
        listAdapter.setData(list);
    }

    @Override
    public void onRefreshDone() {
        refreshLayout.onRefreshComplete();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Sends only when the send button was tapped and the text is non-empty. The field is not
        // cleared here; that happens only when clearInput is called.
        if (view.getId() == R.id.tv_send && !TextUtils.isEmpty(edtContent.getText())) {
            ((PrivateMessagePresenter) presenter).sendMessage(edtContent.getText().toString());
        }
    }

    @Override
    public void clearInput() {
        edtContent.setText(null);
    }


    @Override
    public void onPeerLoaded(PeerEntity peer) {
        adapter.setPeer(peer);
        // Prefers the screen name and falls back to the username when the screen name is null or
        // empty. The result overrides the title taken from the intent.
        targetName = TextUtils.isEmpty(peer.screenName) ? peer.username : peer.screenName;
        titleBar.setTitle(targetName);
    }

    @Override
    public void scrollToBottom() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    public void onBlacklistChanged(boolean blacklisted) {
        // Storing the new state means the next blacklist prompt offers the opposite action.
        this.blacklisted = blacklisted;
        if (blacklisted) {
            ToastUtils.showToast("该用户已加入黑名单");
        } else {
            ToastUtils.showToast("该用户已移出黑名单");
        }
    }

    @Override
    public void onMessageDeleted() {
        // The extra goes into the launching intent because finish passes that same intent to
        // setResult. The caller then receives "operation" = "delete" together with RESULT_OK.
        getIntent().putExtra("operation", "delete");
        finish();
    }

    @Override
    public void onBlacklistStatusLoaded(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    @Override
    public void finish() {
        // The result must be set before super.finish, or it is not delivered.
        setResultWithLastMessage();
        super.finish();
    }

    private void setResultWithLastMessage() {
        Intent intent = getIntent();
        List<PrivateMessageEntity> messages = adapter.getMessages();
        // A null or empty list leaves out the msg and time extras, but RESULT_OK is still
        // returned. Otherwise the entry at index size - 1 supplies them.
        if (messages != null && messages.size() > 0) {
            PrivateMessageEntity lastMsg = messages.get(messages.size() - 1);
            intent.putExtra("msg", lastMsg.content);
            intent.putExtra("time", lastMsg.createdAt);
        }
        setResult(Activity.RESULT_OK, intent);
    }
}
