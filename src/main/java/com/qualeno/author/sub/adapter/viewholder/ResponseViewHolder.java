/*
 * Fills a timeline row for one piece of the author's activity: a reply in a discussion, or joining
 * a prediction or a poll. bindData chooses the branch from the entity's resource type. A response
 * row reads a ResponseEntity, shows its summary and sets listeners on the content and origin
 * views. A join row reads a PredictionEntity, hides the content and makes the whole item and the
 * origin open the prediction. Because holders are reused across types, each branch resets the
 * content visibility and the item listener left by the other branch.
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
import com.qualeno.author.sub.model.prediction.PredictionEntity;
import com.qualeno.author.sub.model.response.ResponseEntity;
import com.qualeno.author.sub.model.timeline.TimeLineEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.util.Date;

public class ResponseViewHolder extends BaseViewHolder<TimeLineEntity> {
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_username)
    TextView tvUsername;
    @BindView(R2.id.tv_tag)
    TextView tvTag;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.layout_origin)
    RelativeLayout layoutOrigin;
    @BindView(R2.id.tv_origin)
    TextView tvOrigin;

    public ResponseViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void bindData(TimeLineEntity entity) {
        // A null entity or any other resource type changes nothing, so the row keeps whatever an
        // earlier binding wrote.
        if (entity != null) {
            if (TextUtils.equals(entity.resourceType, "response")) {
                bindResponse(entity);
            } else if (TextUtils.equals(entity.resourceType, "join-prediction")) {
                bindJoin(entity, "预测", "参与预测  ");
            } else if (TextUtils.equals(entity.resourceType, "join-poll")) {
                bindJoin(entity, "投票", "参与投票  ");
            }
        }
    }

    private void bindJoin(TimeLineEntity entity, String commentTag, String resource) {
        // The resource must be a PredictionEntity for both join types, or the cast throws.
        PredictionEntity predictionEntity = (PredictionEntity) entity.resource;
        tvContent.setVisibility(View.GONE);
        tvTag.setText(commentTag);
        // createdAt holds seconds and is scaled to milliseconds in long arithmetic, e.g.
        // 1500000000 gives 1500000000000 ms.
        Date commentDate = new Date(predictionEntity.createdAt * 1000L);
        Date nowDate = new Date();
        String timeStr = TimeFormatter.formatTime(nowDate, commentDate, "yyyy-MM-dd HH:mm");
        String contentTime = tvTime.getContext().getString(R.string.publish_time, resource, "  " + timeStr);
        tvTime.setText(contentTime);
        tvUsername.setVisibility(View.GONE);
        tvOrigin.setText(predictionEntity.title);
        // Response rows set listeners on content and origin instead and clear this item listener
        // when the holder is later reused for a response.
        itemView.setOnClickListener(new ResponseItemClickListener(this, predictionEntity));
        layoutOrigin.setOnClickListener(new ResponseItemClickListener(this, predictionEntity));
    }

    private void bindResponse(TimeLineEntity entity) {
        ResponseEntity response = (ResponseEntity) entity.resource;
        tvUsername.setVisibility(View.GONE);
        // Here createdAt is a string of seconds and is parsed first; a null or non-numeric value
        // makes parseLong throw out of bindData.
        Date commentDate = new Date(Long.parseLong(response.createdAt) * 1000);
        Date nowDate = new Date();
        String timeStr = TimeFormatter.formatTime(nowDate, commentDate, "yyyy-MM-dd HH:mm");
        String contentTime = tvTime.getContext().getString(R.string.publish_time, "发表回复  ", "  " + timeStr);
        tvTime.setText(contentTime);
        tvTag.setText("话题");
        // Makes the content visible again in case a join binding had hidden it on this holder.
        tvContent.setVisibility(View.VISIBLE);
        // The response's discussion must be non-null, since its title becomes the origin text.
        tvOrigin.setText(response.discussion.title);
        tvContent.setMaxLines(3);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvContent.setText(response.summary);
        tvContent.setOnClickListener(new ResponseContentClickListener(this,response));
        layoutOrigin.setOnClickListener(new ResponseOriginClickListener(this,response));
        itemView.setOnClickListener(null);
    }
}
