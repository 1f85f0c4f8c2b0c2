/*
 * Shows a vote: a bold title with its choice type, the options through IntVoteAdapter, a submit
 * button and a countdown to the end. bindInteractiveEntity stores the entity in model and sets the
 * button, the adapter modes and the timer from it. The selection listener enables submit while the
 * vote is open and not yet cast. A click checks login, then postVote sends the selected ids. On
 * success it reloads the detail and binds the reloaded entity. The timer is cancelled on detach,
 * and the entity is bound again on attach to restart it.
 */
package com.qualeno.interactive.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.interactive.R;
import com.qualeno.interactive.api.InteractiveDetailRequest;
import com.qualeno.interactive.api.VoteRequest;
import com.qualeno.interactive.adapter.IntVoteAdapter;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.model.VoteListEntity;

import java.util.List;

public class VoteView extends FrameLayout {

    @BindView(R.id.voteTitleTv)
    IconView voteTitleTv;
    @BindView(R.id.recyclerView)
    CustomRecycleView recyclerView;
    @BindView(R.id.submitTv)
    TextView submitTv;
    /**
     * Created once in init and reused by every bind; only its data and modes change.
     */
    private IntVoteAdapter voteAdapter;
    /**
     * The last bound entity, or null before the first bind. The selection listener, postVote and
     * loadThemeData all read it.
     */
    private InteractiveEntity model;
    @BindView(R.id.countDownTv)
    TextView countDownTv;
    /**
     * Set only by a bind that found the vote open; onAttachedToWindow uses it as the sign to
     * rebind.
     */
    private CountDownTimer timer;

    public VoteView(Context context) {
        super(context);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.interactive_view_vote, this);
        ButterKnife.bind(this, view);
        setBackground(new WatermarkDrawable(context, 0, R.drawable.interactive_app_logo_water_bg));
        voteAdapter = new IntVoteAdapter();
        recyclerView.setIsEndless(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, DensityUtils.dp2px(10.0F), 0, 0));
        // Submit is enabled only while something is selected and voting is still open
        voteAdapter.getSelectedIds().setOnChangeListener(() -> {
            int size = voteAdapter.getSelectedIds().size();
            // Once the user has voted or the vote has ended, selection changes leave the button
            // alone, so the disabled state set by bind stays.
            if (model != null && !model.isAlreadyVote() && model.vote != null && !model.vote.isVoteEnd()) {
                if (size > 0) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });

        submitTv.setFocusable(false);
        submitTv.setOnClickListener((v) -> {
            // postVote runs only when checkLogin returns true.
            if (AccountManager.getInstance().checkLogin(getContext(), true, null)) {
                postVote(voteAdapter.getSelectedIds());
            }
        });
    }

    public void bindInteractiveEntity(InteractiveEntity entity) {
        this.model = entity;
        entity.isAlreadyVote();
        // A non-empty my_voted_ids takes precedence over an ended vote. In the open case the
        // button text is set but its enabled state is left to the selection listener.
        if ((entity.my_voted_ids != null && !entity.my_voted_ids.isEmpty())) {
            submitTv.setEnabled(false);
            submitTv.setText("已投票");
        } else if (entity.vote != null && entity.vote.isVoteEnd()) {
            submitTv.setEnabled(false);
            submitTv.setText(ResourceUtils.getString(R.string.theme_submit_vote));
        } else {
            submitTv.setText(ResourceUtils.getString(R.string.theme_submit_vote));
        }

        setVoteTitle(entity);
        VoteListEntity voteListEntity = entity.getVoteData();
        // Any type other than "single" allows multiple choices.
        voteAdapter.setSingleChoice(TextUtils.equals(voteListEntity.type, "single"));
        // Results are shown once the user has voted or the vote has ended, but clicks are disabled
        // only when it has ended.
        voteAdapter.setVoteVisable(entity.isAlreadyVote() || (entity.vote != null && entity.vote.isVoteEnd()));
        voteAdapter.setClickDisabled(entity.vote != null && entity.vote.isVoteEnd());
        voteAdapter.setData(voteListEntity.getResults());
        recyclerView.setAdapter(voteAdapter);
        recyclerView.setFocusable(false);
        VoteListEntity voteData = entity.getVoteData();
        if (!voteData.isVoteEnd()) {
            countDownTv.setVisibility(VISIBLE);
            if (timer != null) {
                timer.cancel();
            }
            // end_time is in seconds
            long mills = voteData.end_time * 1000L - System.currentTimeMillis();
            // Ticks once a second. A zero or negative time left goes straight to onFinish.
            timer = new CountDownTimer(mills, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTv.setText(getTextFormMills(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    countDownTv.setText("投票已结束");
                }
            };
            timer.start();
        } else {
            // The countdown line stays visible in both branches; only its text differs.
            countDownTv.setVisibility(VISIBLE);
            countDownTv.setText("投票已结束");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding starts the countdown again from the current time.
        if (timer != null && model != null) {
            bindInteractiveEntity(model);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the superclass call so no tick updates the text after detach.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Bold runs from just after the icon and its space to the end. For a single-choice title "A",
     * the text is "<icon> A (单选)" and "A (单选)" is bold.
     */
    private void setVoteTitle(InteractiveEntity entity) {

        String iconTxt = ResourceUtils.getString(R.string.icon_vote) + " ";
        String txt = entity.getVoteData().title;
        txt += TextUtils.equals(entity.getVoteData().type, "single") ? " (单选)" : " (多选)";
        SpannableString titleStr = new SpannableString(iconTxt + txt);

        titleStr.setSpan(new StyleSpan(Typeface.BOLD), iconTxt.length(), titleStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        voteTitleTv.setText(titleStr);
    }

    /**
     * Joins the ids with commas and drops the trailing one: ["3","7"] builds "3,7," and sends
     * "3,7". An empty selection returns without a request.
     */
    public void postVote(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        if (TextUtils.isEmpty(builder)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ids", builder.substring(0, builder.length() - 1));
        bundle.putString("nid", model.id);
        // No main-thread switch here; loadThemeData switches to the main thread before touching
        // views.
        new VoteRequest(bundle).toObservable()
                .subscribe(entity -> {
                    // The entity is fetched again rather than changed locally, so vote state and
                    // results come from the reloaded entity.
                    loadThemeData();
                }, e -> {
                    e.printStackTrace();
                });
    }

    private void loadThemeData() {
        Bundle bundle = new Bundle();
        bundle.putString("nid", model.id);
        new InteractiveDetailRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entity) -> {
                    // Rebinding replaces model and restarts the countdown from the reloaded end
                    // time.
                    bindInteractiveEntity(entity);
                }, e -> {
                    // The vote request already succeeded to reach this point, so a failed reload
                    // still marks the button as voted.
                    e.printStackTrace();
                    submitTv.setEnabled(false);
                    submitTv.setText("已投票");
                });
    }

    /**
     * Works like IntVoteHeaderView.formatRemainTime but in a different highlight colour. For
     * example, 7,260,000 ms is 7,260 s: days are skipped, 2 hours leave 60 s, and 1 minute
     * remains. The text reads "还剩 02 时 01 分".
     */
    private SpannableString getTextFormMills(long mills) {
        long seconds = mills / 1000;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("还剩");
        long days = seconds / (24 * 60 * 60);
        if (days > 0) {
            int pos = builder.length();
            seconds -= (int) days * 24 * 60 * 60;
            String txt = StringFormatUtils.format(" %02d ", (int) days);
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("天");
        }
        long hour = seconds / (60 * 60);
        if (hour > 0) {
            seconds -= (int) hour * 60 * 60;
            int pos = builder.length();
            String txt = StringFormatUtils.format(" %02d ", (int) hour);
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("时");
        }
        long minute = seconds / 60;
        if (minute > 0) {
            int pos = builder.length();
            String txt = StringFormatUtils.format(" %02d ", (int) minute);
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0)), pos, pos + txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("分");
        }
        return SpannableString.valueOf(builder);
    }
}
