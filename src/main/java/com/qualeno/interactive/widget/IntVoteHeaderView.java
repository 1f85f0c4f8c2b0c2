/*
 * Builds one vote header item from its layout: cover image, title with a vote icon, latest
 * participants' images, watcher count, choice type, and a countdown to the vote's end. bindEntity
 * fills the views and, while the vote is open, stores the end time in endMillis and starts a
 * CountDownTimer. The attach listener restarts the countdown from the current time when the view
 * is attached again and cancels it on detach. countDownTimer and endMillis are the only state
 * shared between bindEntity, the listener and startCountDown.
 */
package com.qualeno.interactive.widget;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.interactive.R;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.model.VoteListEntity;

public class IntVoteHeaderView implements ItemView {

    @BindView(R.id.imageIv)
    OverlayImageView imageIv;
    @BindView(R.id.titleTv)
    IconView titleTv;
    @BindView(R.id.numLayout)
    RelativeLayout numLayout;
    @BindView(R.id.imageList)
    ImageListView imageList;
    @BindView(R.id.voteTypeTv)
    TextView voteTypeTv;
    @BindView(R.id.partNumberTv)
    TextView partNumberTv;
    @BindView(R.id.countDownTv)
    TextView countDownTv;
    /**
     * Inflated without being attached to the parent; callers place it through getView.
     */
    private View view;
    /**
     * Non-null only after a bind found the vote still open. bindEntity sets it to null first, so
     * an ended vote never restarts on attach.
     */
    private CountDownTimer countDownTimer;
    /**
     * Absolute end time in epoch milliseconds, used by startCountDown to work out the time left.
     */
    private long endMillis;

    public IntVoteHeaderView(ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.interactive_view_int_vote, viewGroup, false);
        ButterKnife.bind(this, view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Only restarts a countdown that a bind has already set up, so an ended or unbound
                // header stays as it is.
                if (countDownTimer != null) {
                    startCountDown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    /**
     * Cancels any running timer before replacing it, so two timers never write to countDownTv at
     * once. The time left is taken from the current clock, so a reattach after a long detach shows
     * the right time. A zero or negative time left goes straight to onFinish.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long mills = endMillis - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(mills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTv.setText(formatRemainTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownTv.setText("投票已结束");
            }
        };
        countDownTimer.start();
    }

    @Override
    public View getView() {
        return view;
    }

    public void bindEntity(InteractiveEntity model) {
        // The cover URL is resized for a width of 600 dp, converted to pixels, before loading.
        ImageLoader.displayImage(ImageUrlUtils.getResizedUrl(model.image_uri, DensityUtils.dp2px(600.0F), 0), imageIv, 0);

        String titletxt = ResourceUtils.getString(R.string.icon_vote) + " " + model.title;
        titleTv.setText(titletxt);
        // A null participant list leaves the previous images in place (see
        // ImageListView.bindImageList).
        imageList.bindImageList(model.latest_participants);
        String number = model.participatent_count + " 人正在关注";
        partNumberTv.setText(number);

        // Any type other than "single", including null, is labelled as multiple choice.
        if (TextUtils.equals(model.getVoteData().type, "single")) {
            voteTypeTv.setText("投票选项：单选");
        } else {
            voteTypeTv.setText("投票选项：多选");
        }
        VoteListEntity voteListEntity = model.getVoteData();
        // Drops the previous entity's timer before deciding, so a reused header never counts down
        // to an old end time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (!voteListEntity.isVoteEnd()) {
            // end_time is in seconds
            endMillis = voteListEntity.end_time * 1000L;
            startCountDown();
        } else {
            countDownTv.setText("投票已结束");
        }
    }

    /**
     * Builds "还剩" followed by days, hours and minutes, and omits any unit that is zero. Each
     * number is padded to two digits with a space on each side and drawn in a highlight colour.
     * Seconds are dropped. For example, 90,061,000 ms is 90,061 s. That gives 1 day with 3,661 s
     * left, then 1 hour with 61 s left, then 1 minute. The result reads "还剩 01 天 01 时 01 分". Under
     * one minute the text is only "还剩".
     */
    private SpannableString formatRemainTime(long mills) {
        long seconds = mills / 1000;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("还剩");
        long days = seconds / (24 * 60 * 60);
        if (days > 0) {
            int pos = builder.length();
            seconds -= (int) days * 24 * 60 * 60;
            String txt = StringFormatUtils.format(" %02d ", (int) days);
            builder.append(txt);
            // The span covers only the padded number, not the unit character appended after it.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_f5be23)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("天");
        }
        long hour = seconds / (60 * 60);
        if (hour > 0) {
            seconds -= (int) hour * 60 * 60;
            int pos = builder.length();
            String txt = StringFormatUtils.format(" %02d ", (int) hour);
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_f5be23)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("时");
        }
        long minute = seconds / 60;
        if (minute > 0) {
            int pos = builder.length();
            String txt = StringFormatUtils.format(" %02d ", (int) minute);
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_f5be23)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("分");
        }
        return SpannableString.valueOf(builder);
    }
}
