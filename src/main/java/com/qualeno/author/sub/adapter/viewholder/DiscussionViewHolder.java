/*
 * Fills one row for a discussion the author started. bindData hides the username, writes a
 * "started topic" label with the creation time, shows the title clipped to three lines, writes the
 * reply count after an icon string, and makes the origin layout clickable through
 * DiscussionOriginClickListener.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.sub.model.discussion.DiscussionEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;

import java.util.Date;

public class DiscussionViewHolder extends BaseViewHolder<DiscussionEntity> {
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_username)
    TextView tvUsername;
    @BindView(R2.id.layout_origin)
    RelativeLayout layoutOrigin;
    @BindView(R2.id.tv_origin)
    TextView tvOrigin;
    @BindView(R2.id.count)
    IconView count;

    public DiscussionViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void bindData(DiscussionEntity entity) {
        tvUsername.setVisibility(View.GONE);
        // A createdAt that is not a number falls back to the bare label with no time, so a bad
        // timestamp does not stop the row from binding.
        try {
            // Seconds are scaled to milliseconds, e.g. "1500000000" gives 1500000000000 ms.
            Date commentDate = new Date(Long.parseLong(entity.createdAt) * 1000);
            Date nowDate = new Date();
            String timeStr = TimeFormatter.formatTime(nowDate, commentDate, "yyyy-MM-dd HH:mm");
            String contentTime = tvTime.getContext().getString(R.string.publish_time, "发起话题  ", "  " + timeStr);
            tvTime.setText(contentTime);
        } catch (NumberFormatException e) {
            tvTime.setText("发起话题");
        }

        tvOrigin.setMaxLines(3);
        tvOrigin.setEllipsize(TextUtils.TruncateAt.END);
        tvOrigin.setText(entity.title);
        String str = count.getContext().getString(R.string.icon_discussion_count);
        // The icon string, a space, the count and the replies suffix are joined, e.g. a
        // responseCount of 12 gives the icon followed by " 12个回复".
        String text = TextSpanUtils.concat(str, " ", entity.responseCount, "个回复");
        count.setText(text);
        layoutOrigin.setOnClickListener(new DiscussionOriginClickListener(this,entity));
    }
}
