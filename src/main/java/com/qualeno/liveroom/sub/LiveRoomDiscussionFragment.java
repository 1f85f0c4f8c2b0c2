/*
 * Shows a live room's discussion thread as a paged comment list under a header that describes the
 * topic and its host. A LiveRoomDiscussionPresenter built from the fragment arguments loads the
 * data and calls back through showTopic and onItemRangeInserted; the header views it fills are
 * created in doInitSubViews. Tapping a comment opens a popup to copy or report it, and the reply
 * button opens a reply dialog whose success makes the presenter refresh.
 */
package com.qualeno.liveroom.sub;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatix.global.customView.CustomPopupWindow;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.ExpandHtmlView;
import com.qualeno.helper.utils.date.DateUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.adapter.LiveRoomDiscussionAdapter;
import com.qualeno.liveroom.sub.api.ReportCommentApi;
import com.qualeno.liveroom.sub.dialog.LiveRoomReplyDialog;
import com.qualeno.liveroom.sub.model.comment.CommentEntity;
import com.qualeno.liveroom.sub.model.topic.TopicEntity;
import com.qualeno.liveroom.sub.presenter.LiveRoomDiscussionPresenter;
import com.qualeno.liveroom.sub.view.LiveRoomDiscussionView;

import java.util.Date;

public class LiveRoomDiscussionFragment extends BaseListFragment implements LiveRoomDiscussionView {
    private static final int PAGE_SIZE = 32;

    private RelativeLayout nameTimeParent;

    private ExpandHtmlView contentView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView descView;
    private LinearLayout picLayout;
    private LinearLayout parentLayout;

    /**
     * Kept in a field so report can dismiss the most recently shown popup.
     */
    CustomPopupWindow commentPopup;

    /**
     * Recreated for every reply; the instance made in doInitSubViews only gives the first isAdded
     * check an object to test.
     */
    private LiveRoomReplyDialog replyDialog;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Protected, so a subclass may return its own LiveRoomDiscussionPresenter; every cast of
     * presenter in this class relies on the result having this type.
     */
    protected LiveRoomDiscussionPresenter buildPresenter() {
        return new LiveRoomDiscussionPresenter(getArguments());
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_room_fragment_discussion;
    }

    @Override
    @Nullable
    public BaseRecyclerAdapter createAdapter() {
        return new LiveRoomDiscussionAdapter();
    }

    /**
     * Loading more calls loadData(false) and ignores currentPage; onRefresh calls loadData(true)
     * instead.
     */
    @Override
    public void onLoadMore(int currentPage) {
        ((LiveRoomDiscussionPresenter) presenter).loadData(false);
    }

    @Override
    public void onRefresh() {
        ((LiveRoomDiscussionPresenter) presenter).loadData(true);
    }

    @Override
    public void doInitSubViews(View v) {
        super.doInitSubViews(v);
        mRecyclerView.replaceDivider(null);
        replyDialog = new LiveRoomReplyDialog();
        // The topic header is inflated with the root for layout params but not attached, then
        // added to the adapter as a header row; its child views are cached for showTopic.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.live_room_header_topic_view, (ViewGroup) v, false);
        avatarView = (ImageView) header.findViewById(R.id.avatar);
        nameView = (TextView) header.findViewById(R.id.name);
        timeView = (TextView) header.findViewById(R.id.time);
        nameTimeParent = (RelativeLayout) header.findViewById(R.id.name_time_parent);
        parentLayout = (LinearLayout) header.findViewById(R.id.parent);
        descView = (TextView) header.findViewById(R.id.desc);
        // Until showTopic runs, the description and the content hint show the placeholder saying
        // the host is on the way.
        descView.setText("主持人在来的路上");
        contentView = (ExpandHtmlView) header.findViewById(R.id.content);
        contentView.setMaxLine(1);
        contentView.setTextHint("主持人在来的路上");
        picLayout = (LinearLayout) header.findViewById(R.id.lly_show_pic);
        adapter.addHeaderView(header);
        // Binding runs after the header is added and connects the reply button handler declared
        // with OnClick.
        ButterKnife.bind(this, v);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        addEmptyView();
        setItemClickListener();
        ((LiveRoomDiscussionPresenter) presenter).loadData(false);

    }

    private void setItemClickListener() {
        com.rohit.recycleritemclicksupport.ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener((parent, position, v) -> onItemClick(parent, position, v));
    }

    private void onItemClick(RecyclerView parent, int position, View v) {
        // The cast assumes each clicked item is a CommentEntity; a null item opens no popup.
        CommentEntity entity = (CommentEntity) adapter.getItem(position);
        if (entity != null) {
            showCommentPopup(entity, v);
        }
    }

    /**
     * 我的评论pop
     */
    private void showCommentPopup(final CommentEntity commentEntity, View item) {
        commentPopup = new CustomPopupWindow(getActivity(), R.layout.pop_my_comments, 40);
        // left centres the popup across the screen width, e.g. a 1080 px screen and a 600 px popup
        // give 240. height lifts the popup by its own height plus half the row, e.g. 200 + 120 / 2
        // = 260, so the dropdown below the row ends up with its bottom at the row's vertical
        // middle.
        int left = (getResources().getDisplayMetrics().widthPixels - commentPopup.getWidth()) / 2;
        int height = commentPopup.getHeight() + item.getHeight() / 2;
        commentPopup.showAsDropDown(item, left, -height);
        View contentView = commentPopup.getView();
        TextView showArticle = (TextView) contentView.findViewById(R.id.show_article);
        TextView deleteComment = (TextView) contentView.findViewById(R.id.delete_comment);
        showArticle.setText("复制");
        // Labelled as report when report is 0 and as already reported for any other value.
        deleteComment.setText(commentEntity.report == 0 ? "举报" : "已举报");
        bindPopupActions(showArticle, deleteComment, commentEntity);
    }

    private void bindPopupActions(TextView copy, TextView report, CommentEntity commentEntity) {
        copy.setOnClickListener(v -> copyComment(commentEntity, v));
        report.setOnClickListener(v -> onReportClick(commentEntity, v));
    }

    static void copyComment(CommentEntity entity, View v) {
        DisplayNameUtils.copyToClipboard((CharSequence) entity.content);
    }

    final void onReportClick(CommentEntity entity, View view) {
        // report runs only when checkLogin returns true.
        if (AccountManager.getInstance().checkLogin(getContext(), true, null)) {
            report(entity);
        }
    }

    private void report(final CommentEntity cDetailModel) {
        // A comment already marked 1 is not sent again: a toast is shown and the popup closes if
        // the fragment is still attached. Any other value starts ReportCommentApi with a
        // ReportCommentListener holding this fragment and the comment.
        if (cDetailModel.report == 1) {
            ToastUtils.show("已举报，请勿重复举报");
            if (!isDetached() && commentPopup != null) {
                commentPopup.dismiss();
            }
        } else {
            new ReportCommentApi(new ReportCommentListener(this, cDetailModel), cDetailModel.id).start();
        }
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.load_empty, mRecyclerView, false);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
    }


    @Override
    public void onItemRangeInserted(int positionStart) {
        // Passes positionStart as the item count argument of notifyItemRangeInserted, counted from
        // adapter.getStartPosition(), e.g. 1 and 32 notify positions 1 to 32.
        adapter.notifyItemRangeInserted(adapter.getStartPosition(), positionStart);
    }

    @Override
    public void showTopic(TopicEntity topicEntity) {
        descView.setVisibility(View.GONE);
        parentLayout.setVisibility(View.VISIBLE);
        // The image strip is made visible and clickable only when the topic has at least one
        // image.
        if (topicEntity.images != null && topicEntity.images.size() > 0) {
            picLayout.setVisibility(View.VISIBLE);
            picLayout.setOnClickListener(v -> showImages(topicEntity, v));
        }
        contentView.bindExpand(topicEntity);
        // createdAt is taken as seconds and scaled to milliseconds, e.g. 90 becomes 90000; a zero
        // or negative value leaves the time text as it was.
        if (topicEntity.createdAt > 0) {
            long time = topicEntity.createdAt * 1000;
            Date date = new Date(time);
            timeView.setText(DateUtils.formatRelativeTime(new Date(), date, "yyyy-MM-dd HH:mm"));
        }
        // With a user, the name is the host label followed by the display name; without one, the
        // name and time row is hidden and an empty URL is passed with the default avatar drawable.
        if (topicEntity.user != null) {
            nameTimeParent.setVisibility(View.VISIBLE);
            String name = "[主持人]";
            nameView.setText(name + DisplayNameUtils.getDisplayName(topicEntity.user.screenName, topicEntity.user.screenName, 100));
            ImageLoader.loadImage(topicEntity.user.avatar, avatarView, R.drawable.user_center_gravatar, 0);
        } else {
            nameTimeParent.setVisibility(View.GONE);
            ImageLoader.loadImage("", avatarView, R.drawable.user_center_gravatar, 0);
        }
    }

    private static void showImages(TopicEntity entity, View v) {
        // Copies the image list into an array and opens the images route at index 0; the view's
        // context must be an Activity for the cast.
        String[] url = new String[entity.images.size()];
        for (int i = 0; i < entity.images.size(); i++) {
            url[i] = entity.images.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("images", url);
        bundle.putInt("index", 0);
        ActivityNavigator.open((Activity) v.getContext(), "com.zaltenia.images", bundle);
    }

    @Override
    public void onReload() {
        super.onReload();
        ((LiveRoomDiscussionPresenter) presenter).reload();
    }

    @OnClick(R2.id.reply_btn)
    public void onClick() {
        try {
            // Nothing opens while a reply dialog is already added. Each new dialog gets the
            // presenter's thread id under threadId and a callback to onReplySent; any exception
            // while showing is printed and the tap is dropped.
            if (!replyDialog.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putString("threadId", ((LiveRoomDiscussionPresenter) presenter).getThreadId());
                replyDialog = new LiveRoomReplyDialog();
                replyDialog.setArguments(bundle);
                replyDialog.setCallback(aVoid -> onReplySent(aVoid));
                replyDialog.show(getFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Void value carries nothing; only the call to refreshAfterReply matters.
     */
    private void onReplySent(Void aVoid) {
        ((LiveRoomDiscussionPresenter) presenter).refreshAfterReply();
    }

}
