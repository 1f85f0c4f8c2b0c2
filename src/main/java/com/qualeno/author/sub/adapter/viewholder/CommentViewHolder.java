/*
 * Fills one comment row in a list of the author's comments. The constructor binds the five text
 * views through ButterKnife, and bindData then runs four steps on the bound views: the content,
 * origin title and time text; click listeners on the content and origin views; the channel tag;
 * and the quoted parent comment. Each step writes or hides its views on every call, so a holder
 * reused for another comment does not keep the previous row's text, tag or reply block. The
 * entity's article must be non-null, since the origin title and the channel tag both read from it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.sub.model.comment.CommentEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;

import java.util.Date;

public class CommentViewHolder extends BaseViewHolder<CommentEntity> {
    @BindView(R2.id.tv_origin)
    TextView tvOrigin;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.reply)
    TextView reply;
    @BindView(R2.id.tv_tag)
    TextView tvTag;
    @BindView(R2.id.tv_time)
    TextView tvTime;

    public CommentViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this,convertView);
    }

    @Override
    public void bindData(final CommentEntity entity) {
        renderContent(entity);
        bindClickListeners(entity);
        renderChannelTag(entity);
        renderParent(entity);
    }

    private void renderParent(CommentEntity entity) {
        // The quoted reply is shown only when a parent exists and its content is non-empty;
        // otherwise it is hidden, which also clears a reply left by an earlier binding of this
        // holder.
        if (entity.parent != null && !TextUtils.isEmpty(entity.parent.content)) {
            reply.setMaxLines(3);
            reply.setEllipsize(TextUtils.TruncateAt.END);
            reply.setVisibility(View.VISIBLE);
            String name =  entity.parent.user.name;
            String content = TextSpanUtils.concat( name,": ",entity.parent.content);
            // Only the "name: " prefix is coloured blue, so for a parent by Ann saying "ok" the
            // text reads "Ann: ok" with "Ann: " highlighted; the parent's user must be non-null
            // here.
            TextSpanUtils.setHighlightText(content,reply, TextSpanUtils.concat(name,": "), Color.parseColor("#1482f0"));

        }else {
            reply.setVisibility(View.GONE);
        }
    }

    /**
     * Unknown channels clear the tag text, so a recycled row does not keep the previous row's
     * label.
     */
    private void renderChannelTag(CommentEntity entity) {
        if (TextUtils.equals(entity.article.channel, "discussion_responses")) {
            tvTag.setText("话题");
        } else if (TextUtils.equals(entity.article.channel, "chat")) {
            tvTag.setText("直播间");
        } else if (TextUtils.equals(entity.article.channel, "news")) {
            tvTag.setText("原文");
        } else if (TextUtils.equals(entity.article.channel, "livenews")) {
            tvTag.setText("直播");
        } else if (TextUtils.equals(entity.article.channel, "policies")) {
            tvTag.setText("策略");
        } else {
            tvTag.setText("");
        }
    }

    private void bindClickListeners(CommentEntity entity) {
        // Both listeners get this holder and the same entity, so tapping the content and tapping
        // the origin title act on the same comment.
        tvContent.setOnClickListener(new CommentReplyClickListener(this,entity));
        tvOrigin.setOnClickListener(new CommentOriginClickListener(this,entity));
    }

    private void renderContent(CommentEntity entity) {
        // createdAt is a string of seconds since the epoch, scaled to milliseconds, e.g.
        // "1500000000" becomes 1500000000000 ms; a null or non-numeric value makes parseLong throw
        // out of bindData.
        Date commentDate = new Date(Long.parseLong(entity.createdAt) * 1000);
        Date nowDate = new Date();
        String timeStr = TimeFormatter.formatTime(nowDate, commentDate, "yyyy-MM-dd HH:mm");
        // The publish_time resource takes two arguments, the action label and the formatted time
        // with two leading spaces.
        String contentTime = tvTime.getContext().getString(R.string.publish_time, "发表评论  ", "  " + timeStr);
        tvContent.setMaxLines(3);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvTime.setText(contentTime);
        tvContent.setText(entity.content);
        tvOrigin.setText(entity.article.title);
    }
}
