/*
 * Renders one locked VIP live entry in a list row. The constructor binds the views, and bind()
 * fills them from a LiveEntity: comment count, optional reading text, formatted HTML content,
 * unlock label, icons and time. It also makes the whole row open the VIP purchase URL.
 * onEntityChanged recolors the row's connector lines and dot using the score of the new entity and
 * of the old one. bind and onEntityChanged share the same score threshold of 2.
 */
package com.qualeno.live.subview.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.callback.LiveEntityChangeListener;
import com.qualeno.live.subview.model.LiveEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveVipLockedHolder extends BaseRecycleViewHolder<LiveEntity>
        implements LiveEntityChangeListener {
    @BindView(R2.id.showTime)
    TextView showTime;
    @BindView(R2.id.star)
    IconView star;
    @BindView(R2.id.share)
    IconView share;
    @BindView(R2.id.comment)
    IconView comment;
    @BindView(R2.id.line)
    View divider;
    @BindView(R2.id.dot)
    View dot;
    @BindView(R2.id.top_line)
    View topLine;
    @BindView(R2.id.bottom_line)
    View bottomLine;
    @BindView(R2.id.vipLock)
    IconView vipLock;
    @BindView(R2.id.textView)
    TextView textView;
    @BindView(R2.id.lockView)
    View lockView;
    @BindView(R2.id.live_reading)
    ClickCustomTextView live_reading;

    public LiveVipLockedHolder(Context context) {
        super(context);
        // Must run before any field is used, because every view field stays null until binding
        // assigns it; the next line would otherwise throw.
        ButterKnife.bind(this, itemView);
        // Set once per holder rather than in bind, so recycled rows keep the same movement method.
        live_reading.setMovementMethod(new ExpandMovementMethod());

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_vip_locked;
    }

    @Override
    public void bind(LiveEntity entity) {
        bindComment(entity);
        bindLiveReading(entity);
        // TextUtils.equals is null-safe, so an entity with no theme id falls to the plain branch.
        // Only the exact theme id gets the extra VipTextStyler pass on top of the HTML-to-text
        // formatting.
        if(TextUtils.equals("1007792",entity.vip_live_theme_id)){
            textView.setText(VipTextStyler.style (context, TextFormatter.format ((CharSequence) HtmlTextUtils.fromHtml(entity.content))));
        }else {
            textView.setText(TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(entity.content)));
        }
        vipLock.setText(ResourceUtils.getString(R.string.live_click_vip_unlock));
        star.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        comment.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one on each bind, so a recycled row never keeps a
        // stale handler.
        itemView.setOnClickListener(v -> {
            openVipPage(v);
        });
        bindTime(entity);
    }

    /**
     * Uses the clicked view's own context to open the route, so it needs no holder state and can
     * be static.
     */
    private static void openVipPage(View view) {
        UrlRouter.open(UrlConstants.VIP_PURCHASE_URL, view.getContext());
    }

    private void bindLiveReading(LiveEntity entity) {
        // A null reading object or empty text hides the view with GONE, which also clears text
        // left over from a recycled row.
        if (entity.live_reading != null && !TextUtils.isEmpty(entity.live_reading.getLiveReadingText())) {
            live_reading.setVisibility(View.VISIBLE);
            live_reading.setText(entity.live_reading.getLiveReadingText());
        } else {
            live_reading.setVisibility(View.GONE);
        }
    }

    private void bindComment(LiveEntity entity) {
        // Only counts above zero show a number: for 5 the text is the icon glyph, a space and "5",
        // and the "5" part is passed with 16 for span styling. Zero or negative shows the bare
        // glyph.
        if (entity.comment_count > 0) {
            //带图的评论数
            TextSpanUtils.setSpanText(ResourceUtils.getString(R.string.icon_discussion_comment) + " " + entity.comment_count, comment, String.valueOf(entity.comment_count), 16);
        } else {
            comment.setText(ResourceUtils.getString(R.string.icon_discussion_comment));
        }

    }

    protected void bindTime(LiveEntity entity) {
        SimpleDateFormat HHMMsdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String HHMMResult = TimeFormatter.format(entity.display_time, HHMMsdf);
        showTime.setText(HHMMResult);
        // Same threshold as onEntityChanged: score 2 or more gets the highlight color, for example
        // score 1 keeps the author time color.
        if (entity.score >= 2) {
            int color = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            showTime.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(context, R.color.day_mode_time_author);
            showTime.setTextColor(color);
        }
    }

    /**
     * divider, bottomLine and dot follow newItem's score, while topLine follows oldItem's. For
     * example, old score 3 and new score 0 give a highlighted top line and default bottom line and
     * dot. Both items must be non-null.
     */
    @Override
    public void onEntityChanged(LiveEntity oldItem, LiveEntity newItem) {
        if (newItem.score >= 2) {
            int color = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            divider.setBackgroundColor(color);
            bottomLine.setBackgroundColor(color);
            dot.setBackgroundResource(R.drawable.live_drawable_circle_dot_red);
        } else {
            int color = ContextCompat.getColor(context, R.color.day_mode_color_f4f5f9);
            divider.setBackgroundColor(color);
            bottomLine.setBackgroundColor(color);
            dot.setBackgroundResource(R.drawable.live_drawable_circle_dot);
        }
        if (oldItem.score >= 2) {
            int color = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            topLine.setBackgroundColor(color);
        } else {
            int color = ContextCompat.getColor(context, R.color.day_mode_color_f4f5f9);
            topLine.setBackgroundColor(color);
        }

    }

}
