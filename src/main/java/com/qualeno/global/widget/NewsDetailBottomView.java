/*
 * Bottom action bar of an article detail screen, with a star icon, a comment entry with a count,
 * and share, download and note buttons. Layout inflation and ButterKnife binding in the
 * constructor wire each button's click to a handler here. Most handlers pass the tapped child view
 * to the listener given through setOnClickListener, so that listener tells the actions apart by
 * view, and each handler records an analytics event. bindData supplies the article entity. The
 * entity decides whether download is shown, feeds the comment page when no listener is set, and is
 * used to build the download handler.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.util.EntityDialogClickListener;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;

public class NewsDetailBottomView extends LinearLayout {
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.download)
    View download;
    @BindView(R.id.et)
    TextView et;
    @BindView(R.id.comment_parent)
    View comment_parent;
    @BindView(R.id.comment_share)
    IconView share;
    @BindView(R.id.star)
    IconView star;

    @OnClick(R.id.star)
    void back() {
        // Both the forwarding and the tracking depend on a listener, so with none set a tap on the
        // star does nothing.
        if (listener != null) {
            listener.onClick(star);
            EventTracker.track(getContext(), "articles_footer_interaction", "articles_interaction", "收藏");
        }

    }

    @OnClick(R.id.et)
    public void showCommentDialog() {
        // With no listener, opens the comment page itself once bindData has supplied an entity.
        if (listener != null){
            listener.onClick(et);
        }else if (entity != null) {

            // Passes the article id, a fixed type and the entity's vip_type to the comment page
            // route.
            Bundle bundle = new Bundle();
            bundle.putString("nid", entity.id);
            bundle.putString("type", "article");
            bundle.putString("vip_type", entity.vip_type);
            UrlRouter.openWithExtras("app://portal.example/commentV2", getContext(), bundle);
        }
        // Tracked in every case: whether the tap was forwarded, opened the comment page or did
        // nothing.
        EventTracker.track(getContext(), "Articles_comments");

    }

    @OnClick(R.id.download)
    void responseToDownload() {
        // Built from the entity present at the first click; a later bindData call clears it so
        // the next click uses the new entity.
        if (downloadListener == null) {
            downloadListener = new EntityDialogClickListener(entity);
        }

        downloadListener.onClick(download);
    }

    public void performDownload() {
        // Fires the download view's click handler as a tap would.
        download.performClick();
    }

    @OnClick(R.id.noteEdit)
    void noteEdit() {
        if (mNoteListener != null) {
            // Receives the whole bar as the clicked view, while the other handlers pass the tapped
            // child.
            mNoteListener.onClick(this);
        }

        EventTracker.track(getContext(), "articles_footer_interaction", "articles_interaction", "笔记");
    }

    @OnClick(R.id.comment_parent)
    void comment() {
        // Does nothing on the listener until setOnClickListener has been called.
        if (listener != null) {
            listener.onClick(comment_parent);
        }
        EventTracker.track(getContext(), "articles_footer_interaction", "articles_interaction", "评论");
    }

    @OnClick(R.id.comment_share)
    void share() {
        try {
            // Any exception from the listener or the tracking is printed and swallowed, and the
            // tracking after the failing step is skipped.
            listener.onClick(share);
            EventTracker.track(getContext(), "articles_footer_interaction", "articles_interaction", "分享");
            if (entity != null) {
                // Picks one of three page labels: a non-empty vip_type wins; otherwise is_priced
                // chooses the second label, and the third is used if neither applies.
                EventTracker.track(getContext(), "article_bottom_share", !TextUtils.isEmpty(entity.vip_type) ? "会员文章页" : entity.is_priced ? "特辑文章页" : "普通文章页");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A single listener shared by the star, the comment entry, the comment parent and share.
     */
    private View.OnClickListener listener;
    /**
     * Cached download handler, reset by bindData.
     */
    private EntityDialogClickListener downloadListener;
    /**
     * A separate listener for the note button, set directly by callers.
     */
    public View.OnClickListener mNoteListener;

    public NewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_view, this, true);
        ButterKnife.bind(this, this);
        // Starts with the unstarred icon until a caller passes true.
        setStarValue(false);


    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept here as well as passed to the superclass, so taps on the bar itself and on its
        // children reach the same listener.
        super.setOnClickListener(listener);
        this.listener = listener;
    }

    private NewsDetailEntity entity;

    public void bindData(NewsDetailEntity bean) {
        this.entity = bean;
        // Dropping the cached handler makes the next download tap build one for the new entity.
        this.downloadListener = null;
        checkShowDownload();
    }

    // the download button is shown only when the article has a playable video
    private void checkShowDownload() {
        if (entity == null || entity.content_args == null) {
            download.setVisibility(GONE);
            return;
        }

        boolean has = false;
        for (ContentArgsEntity arg : entity.content_args) {
            if (TextUtils.equals(arg.type, "video")) {
                // Example: content_args holding a text item and a video whose play_uris has one
                // entry shows download. A video with an empty play_uris list does not count.
                if (arg.play_uris.size() > 0) {
                    has = true;
                    break;
                }
            }
        }

        if (has) {
            download.setVisibility(VISIBLE);
        } else {
            download.setVisibility(GONE);
        }
    }

    public void setShareVisible(int visibility) {
        share.setVisibility(visibility);
    }

    public View noteSpotView() {
        return findViewById(R.id.noteSpot);
    }

    public View notView() {
        return findViewById(R.id.noteEdit);
    }

    public View starView() {
        return star;
    }

    public void showCount(int commentCount) {
        if (commentCount > 0) {
            // Writes the count back into the bound entity so the entity holds the latest value.
            if (entity != null) {
                entity.comment_count = commentCount;
            }
            count.setText(String.valueOf(commentCount));
            count.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the count's space, so the rest of the bar does not
            // shift.
            count.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * only set value for icon
     */
    public void setStarValue(boolean value) {
        // The colour and the icon glyph change together: the highlight colour with the star
        // string, or the default text colour with the not-star string.
        if (value) {
            int resColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
            star.setTextColor(resColor);
            String resString = ResourceUtils.getString(R.string.icon_star);
            star.setText(resString);
        } else {
            int resColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color);
            star.setTextColor(resColor);
            String resString = ResourceUtils.getString(R.string.icon_not_star);
            star.setText(resString);
        }


    }
}
