/*
 * Renders one option row of a vote: its label, voter count, percentage and a progress bar that
 * fills after a short delay. bindOption styles the button, bar and count text from the vote's
 * state. It then sets the text, schedules the bar animation and attaches a vote click listener
 * holding this holder and the vote. The percent and ratio helpers return zero when the total is
 * zero.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.model.VoteEntity;
import com.qualeno.liveroom.main.model.child.OptionEntity;

public class VoteChildViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.but)
    Button but;
    @BindView(R2.id.layout_but)
    RelativeLayout layoutBut;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.line_default)
    View lineDefault;
    @BindView(R2.id.zan)
    TextView zan;
    View.OnClickListener clickListener;

    public VoteChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bindOption(VoteEntity advert, OptionEntity optionEntity) {
        // When checkStatus returns true the option gets the overdue look whatever the vote;
        // otherwise only an existing vote changes styling, marking the chosen option as selected
        // and the others as overdue.
        if (advert.checkStatus()) {
            but.setBackgroundResource(R.drawable.button_live_room_vote_overdue);
            line.setBackgroundColor(itemView.getResources().getColor(R.color.line_live_room_unselected));
            tvCount.setTextColor(itemView.getResources().getColor(R.color.line_live_room_unselected));
        } else {
            if (advert.voted != 0) {
                // voted holds an option id as a number and is compared with the option's string
                // id, so voted 3 matches id "3".
                if (TextUtils.equals(String.valueOf(advert.voted), optionEntity.id)) {
                    but.setBackgroundResource(R.drawable.button_live_room_vote_selected);
                    line.setBackgroundColor(itemView.getResources().getColor(R.color.line_live_room_selected));
                    tvCount.setTextColor(itemView.getResources().getColor(R.color.line_live_room_selected));
                } else {
                    but.setBackgroundResource(R.drawable.button_live_room_vote_overdue);
                    line.setBackgroundColor(itemView.getResources().getColor(R.color.line_live_room_unselected));
                    tvCount.setTextColor(itemView.getResources().getColor(R.color.line_live_room_unselected));
                }
            }
        }
        but.setText(optionEntity.name);
        animateProgress(optionEntity.count, advert.getTotalCount(), lineDefault, line);
        // For 3 of 8 votes the text reads "3人（38％）": 0.375 times 100 is 37.5, which %.0f rounds to
        // 38.
        tvCount.setText(optionEntity.count + "人（" + formatPercent(optionEntity.count, advert.getTotalCount()) + "％）");
        bindVoteClick(advert, optionEntity);
    }

    private void animateProgress(int value, int totalCount, View defaultView, View realView) {
        ProgressRunnable runnable = new ProgressRunnable(this, realView, defaultView, value, totalCount);
        // The runnable runs 100 ms later through defaultView's handler and receives both bars and
        // the counts.
        defaultView.postDelayed(runnable, 100);
    }

    private String formatPercent(int value, int totalCount) {

        // Without this guard, 0 of 0 would give NaN and print as "NaN".
        if (totalCount == 0) {
            return "0";
        }
        float rawValue = (float) value / totalCount;

        return String.format("%.0f", rawValue * 100);
    }

    /**
     * Gives the same fraction as formatPercent, in the range 0 to 1 when value does not exceed
     * totalCount.
     */
    private float getRatio(int value, int totalCount) {
        if (totalCount == 0) {
            return 0;
        }
        return (float) value / totalCount;
    }

    private void bindVoteClick(final VoteEntity advert, final OptionEntity optionEntity) {
        but.setOnClickListener(new VoteClickListener(this, advert));

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
