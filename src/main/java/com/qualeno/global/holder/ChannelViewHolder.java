/*
 * Row holder for a draggable channel list. bindChannel stores the channel and styles the row:
 * sticky channels are centred and lose both icons, the rest show them with left-aligned text. The
 * holder listens for touches on the parent layout, recolours the left icon while a press lasts,
 * and passes each touch to the drag adapter's onItemTouch. Drag shadows are drawn by
 * TouchPointShadowBuilder from the touch point.
 */
package com.qualeno.global.holder;

import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.model.channel.BaseChannelEntity;
import com.qualeno.global.widget.drag.DragAdapter;
import com.qualeno.global.widget.drag.TouchPointShadowBuilder;

public class ChannelViewHolder extends DragAdapter.DragViewHolder implements View.OnTouchListener {
    @BindView(R.id.display_channel)
    TextView display_channel;
    @BindView(R.id.container)
    public CardView container;
    @BindView(R.id.parent)
    public LinearLayout parent;
    @BindView(R.id.leftIcon)
    IconView leftIcon;
    @BindView(R.id.rightIcon)
    public IconView rightIcon;
    BaseChannelEntity channel;


    /**
     * ButterKnife.bind fills the annotated fields through ChannelViewHolder_ViewBinding, so parent
     * is only non-null after that call; the listener must be attached afterwards.
     */
    public ChannelViewHolder(DragAdapter<?> adapter, View itemView) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
        parent.setOnTouchListener(this);
    }

    /**
     * The left icon colour is reset first because a recycled row may still carry the pressed
     * colour set in onTouch.
     */
    public void bindChannel(BaseChannelEntity channel) {
        leftIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.left_icon_text_color_normal));
        this.channel = channel;
        display_channel.setText(channel.display_name);
        rightIcon.setText(rightIcon.getContext().getString(R.string.channel_delete));
        if (channel.is_sticky) {
            leftIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            display_channel.setGravity(Gravity.CENTER);
            container.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.sticky_channel_select_item_bg));
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            // The flags are distinct bits, so adding them equals OR-ing them: CENTER_VERTICAL (16)
            // + LEFT (3) = 19.
            display_channel.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
            container.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.channel_select_item_bg));
        }
    }

    @Override
    public View.DragShadowBuilder createShadowBuilder(View view, Point touchPoint) {
        return new TouchPointShadowBuilder(view, touchPoint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (channel != null) {
            if (!channel.is_sticky) {
                try {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        leftIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_1482f0));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        leftIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.left_icon_text_color_normal));
                    }
                    // Runs for every action, not just down and up, so the drag logic sees the
                    // whole gesture.
                    onItemTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click and touch handling
        // still runs.
        return false;
    }
}
