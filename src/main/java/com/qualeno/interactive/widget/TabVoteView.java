/*
 * Draws one vote option: its text, a progress bar for the share of voters who chose it, and a
 * label with that percentage. The layout is inflated into the view and bound in initView, so
 * bindVoteEntity and the setters work right after construction.
 */
package com.qualeno.interactive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.interactive.R;
import com.qualeno.interactive.model.VoteEntity;

public class TabVoteView extends FrameLayout {


    @BindView(R.id.voteTv)
    TextView voteTv;
    @BindView(R.id.hintTv)
    TextView hintTv;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.progress)
    ProgressBar progress;


    public TabVoteView(Context context) {
        super(context);
        initView(context, null);
    }

    public TabVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.interactive_view_vote_single, this);
        ButterKnife.bind(this, view);
        // A maximum of 100 lets the ratio, a percentage, go into the bar directly.
        progress.setMax(100);
    }


    public void bindVoteEntity(VoteEntity entity) {
        // TextView.setTextSize takes this value in sp.
        voteTv.setTextSize(23);
        voteTv.setText(entity.option);
        // The cast truncates the value for the bar: a ratio of 33.7 fills 33, while the label
        // keeps the formatted decimal.
        progress.setProgress((int) entity.ratio);
        String t = PriceFormatter.formatDecimal(entity.ratio) + "%人选择";
        progressTv.setText(t);
    }

    public void setHintTextColor(int color) {
        hintTv.setTextColor(color);
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the bar and label keep their space and the row does not
     * change height.
     */
    public void isShowProgress(boolean isShow) {
        if (isShow) {
            progress.setVisibility(VISIBLE);
            progressTv.setVisibility(VISIBLE);
        } else {
            progressTv.setVisibility(INVISIBLE);
            progress.setVisibility(INVISIBLE);
        }
    }

}
