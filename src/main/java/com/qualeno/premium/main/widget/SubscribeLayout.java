/*
 * Shows an article bar with favourite, comment and note controls. setOnClickListener is overridden
 * to keep the listener, so taps on the favourite and comment areas are passed to it with the
 * tapped child view. The caller can then tell the two areas apart by id. The note area opens a
 * NoteEditDialog that carries the article and topic ids. bindModel stores those ids and shows the
 * comment area only for free or already-paid articles; it must run before the first note tap,
 * because the dialog's arguments are fixed when the dialog is first made.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.news.note.dialog.NoteEditDialog;

public class SubscribeLayout extends FrameLayout {

    @BindView(R2.id.llFav)
    View llFav;
    @BindView(R2.id.llNote)
    View llNote;
    @BindView(R2.id.iconFav)
    IconView iconFav;
    @BindView(R2.id.icon_reply)
    IconView iconReply;
    @BindView(R2.id.icon_note)
    IconView icon_note;
    @BindView(R2.id.replyLayout)
    RelativeLayout replyLayout;
    @BindView(R2.id.replyCount)
    TextView replyCount;
    private String articleId;
    private String topicId;
    /**
     * Copy of the listener set through setOnClickListener, used by the favourite and comment
     * areas.
     */
    private OnClickListener onClickListener;
    private NoteEditDialog noteEditDialog;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is also set on the bar itself, so taps on the bar outside the child areas
        // reach it too.
        super.setOnClickListener(l);
        this.onClickListener = l;
    }

    public SubscribeLayout(Context context) {
        super(context);
        init();
    }

    public SubscribeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.Layout.paid_view_subscribe, this);
        // The layout is attached to this view by inflate, so binding to this finds its children.
        ButterKnife.bind(this, this);
        llFav.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
        replyLayout.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
        llNote.setOnClickListener(view -> {
            // The dialog is made once, on the first tap, and its arguments are captured then; ids
            // set by later bindModel calls do not reach it.
            if (noteEditDialog == null) {
                noteEditDialog = new NoteEditDialog();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleId);
                bundle.putString("topic_id", topicId);
                noteEditDialog.setArguments(bundle);
            }
            // The isAdded check keeps a second tap from showing the dialog while it is already
            // added.
            if (!noteEditDialog.isAdded()) {
                // The cast requires the view's context to be a BaseActivity; any other context
                // throws ClassCastException.
                noteEditDialog.show(((BaseActivity) icon_note.getContext()).getSupportFragmentManager(), "");
            }
        });
    }

    public void bindModel(NewsDetailEntity entity) {
        ProductEntity productEntity = entity.product != null ? entity.product : null;
        // The comment area is hidden when payment is needed and there is no product or the product
        // is unpaid. With is_need_pay true and a paid product, it is shown with its count.
        if (entity.is_need_pay && (productEntity == null || !productEntity.is_paid)) {
            replyLayout.setVisibility(GONE);
        } else {
            replyLayout.setVisibility(VISIBLE);
            bindCommentCount(entity.comment_count);
        }
        articleId = entity.id;
        // Only the first related topic is used; an empty or null list leaves topicId as it was
        // before.
        if (entity.related_topics != null && !entity.related_topics.isEmpty()) {
            topicId = entity.related_topics.get(0).id;
        }
    }

    /**
     * true shows the filled icon in the highlight color, and false shows the empty icon in the
     * normal text color.
     */
    public void setFav(boolean fav) {
        if (fav) {
            iconFav.setTextColor(getResources().getColor(ResourceIds.Color2.day_mode_text_color_1482f0));
            iconFav.setText(getResources().getString(ResourceIds.StringRes.icon_fav));
        } else {
            iconFav.setTextColor(getResources().getColor(ResourceIds.Color2.day_mode_text_color));
            iconFav.setText(getResources().getString(ResourceIds.StringRes.icon_unfav));
        }
    }

    public void bindCommentCount(long count) {
        // 150 shows "99+", 42 shows "42", and 0 or below hides the count with INVISIBLE, which
        // keeps its space in the layout.
        if (count > 99) {
            replyCount.setVisibility(VISIBLE);
            replyCount.setText(String.valueOf("99+"));
        } else if (count <= 0) {
            replyCount.setVisibility(INVISIBLE);
        } else {
            replyCount.setText(String.valueOf(count));
            replyCount.setVisibility(VISIBLE);
        }
    }

}
