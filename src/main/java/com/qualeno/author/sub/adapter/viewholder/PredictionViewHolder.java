/*
 * Fills a timeline row whose resource is a prediction or poll. The constructor binds the views
 * through ButterKnife, then inflates the header stub to reach its username and time views and
 * hides the username. bindData casts the timeline entity's resource to PredictionEntity and passes
 * it in turn to bindResource for the image, title, counts and image listener, to bindTime for the
 * action label and time, and to bindChoices for the chosen answers. The resource must be a
 * PredictionEntity, or the cast throws.
 */
package com.qualeno.author.sub.adapter.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.author.R;
import com.qualeno.author.R2;
import com.qualeno.author.sub.model.prediction.PredictionEntity;
import com.qualeno.author.sub.model.prediction.child.ChoiceEntity;
import com.qualeno.author.sub.model.timeline.TimeLineEntity;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;

import java.util.Date;
import java.util.List;

public class PredictionViewHolder extends BaseViewHolder<TimeLineEntity> {
    @BindView(R2.id.topView)
    ViewStub topView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.img_content)
    ImageView imgContent;
    @BindView(R2.id.icon_count)
    IconView iconCount;
    @BindView(R2.id.icon_type)
    IconView iconType;
    @BindView(R2.id.choice)
    TextView choice;

    /**
     * These header views are not bound by ButterKnife; they come from the layout inflated out of
     * topView.
     */
    TextView usernameView;
    TextView timeView;

    public PredictionViewHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
        // The header stub holds the username and time views; only the time is shown
        if (usernameView == null || timeView == null) {
            View topCombineView = topView.inflate();
            usernameView = (TextView) topCombineView.findViewById(R.id.tv_username);
            timeView = (TextView) topCombineView.findViewById(R.id.tv_time);
            usernameView.setVisibility(View.GONE);
        }
    }

    @Override public void bindData(TimeLineEntity entity) {
        PredictionEntity prediction = (PredictionEntity) entity.resource;
        bindResource(prediction);
        bindTime(entity, prediction);
        bindChoices(prediction);
    }

    private void bindChoices(PredictionEntity prediction) {
        // Returns early on a null prediction, leaving the choice view as it was.
        if(prediction==null) return;
        List<ChoiceEntity> choices = prediction.choices;
        if (choices == null || choices.isEmpty()) {
            choice.setVisibility(View.GONE);
            return;
        }
        // Each non-blank title is appended with a trailing "、", e.g. titles "A", null and "B"
        // build "A、B、"; null or empty titles are skipped.
        String container = "";
        for (ChoiceEntity choiceEntity : choices) {
            if (choiceEntity != null && !TextUtils.isEmpty(choiceEntity.title)) {
                container = TextSpanUtils.concat(container, choiceEntity.title, "、");
            }
        }
        // If every title was skipped, the choice line is hidden rather than shown with only its
        // prefix.
        if (TextUtils.isEmpty(container)) {
            choice.setVisibility(View.GONE);
        } else {
            choice.setVisibility(View.VISIBLE);
            // The last separator is dropped and the prefix added, so "A、B、" becomes "他的选择： A、B"
            // with the prefix drawn in grey.
            String content = container.endsWith("、") ? container.substring(0, container.length() - 1) : container;
            content = TextSpanUtils.concat("他的选择： ", content);
            String selected = "他的选择： ";
            TextSpanUtils.setHighlightText(content, choice,selected, Color.parseColor("#666666"));
        }
    }

    private void bindResource(PredictionEntity prediction) {
        ImageLoader.loadImage(prediction.heatmapDrawnUrl, imgContent);
        tvTitle.setMaxLines(3);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setText(prediction.title);
        // Shows the participant count after the icon, e.g. numOfUsers 30 gives the icon followed
        // by " 30人参与".
        iconCount.setText(itemView.getResources().getString(R.string.icon_discussion_count) + " " + prediction.numOfUsers + "人参与");
        // The status line reuses the same icon string and always reads "进行中", whatever the
        // prediction's state.
        iconType.setText(itemView.getResources().getString(R.string.icon_discussion_count) + " 进行中");
        imgContent.setOnClickListener(new PredictionImageClickListener(this,prediction));
    }

    private void bindTime(TimeLineEntity entity, PredictionEntity prediction) {
        String timeTitle = resourceTypeLabel(entity.resourceType);
        // createdAt holds seconds; multiplying by 1000L keeps the product in long arithmetic, e.g.
        // 1500000000 becomes 1500000000000 ms.
        Date commentDate = new Date(prediction.createdAt * 1000L);
        Date nowDate = new Date();
        String timeStr = TimeFormatter.formatTime(nowDate, commentDate, "yyyy-MM-dd HH:mm");
        String contentTime = timeView.getContext().getString(R.string.publish_time, timeTitle, "  " + timeStr);
        timeView.setText(contentTime);
    }

    /**
     * Maps the timeline resource type to the label placed before the time; an unknown type gives
     * an empty label, so only the time is shown.
     */
    private String resourceTypeLabel(String resourceType) {
        if (TextUtils.equals(resourceType, "join-prediction")) {
            return "参与预测  ";
        } else if (TextUtils.equals(resourceType, "new-prediction")) {
            return "发起预测  ";
        } else if (TextUtils.equals(resourceType, "join-poll")) {
            return "参与投票  ";
        } else if (TextUtils.equals(resourceType, "new-poll")) {
            return "发起投票  ";
        }
        return "";
    }
}
