/*
 * Fills the header row of a vote: creation time, optional end time, the vote text and a status
 * icon. bindVote reads timestamps as decimal strings of Unix seconds and treats an expiry of "0"
 * as no expiry. For a vote with status "terminated" it shows the ended icon and hides the end
 * time. It shows the user's choice only when voted matches an option id. Otherwise it shows the
 * in-progress icon and hides the choice line.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.main.model.VoteEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VoteParentViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R2.id.tv_voted)
    TextView tvVoteContent;
    @BindView(R2.id.tv_my_vote)
    TextView tvMyVote;
    @BindView(R2.id.iv_vote_status)
    ImageView ivVoteStatus;

    private static final String VOTE_TAG = "[投票] ";
    private static final String EXPIRE_LABEL = "投票结束时间：";
    private static final String ENDED_LABEL = "投票已结束";
    private static final String VOTED_LABEL = "您已经投过票了";

    public VoteParentViewHolder(View itemView) {
        super(itemView);
        // The whole row is clickable, and clicks go to this holder's onClick.
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 数据内容
     */
    public void bindVote(VoteEntity data) {
        if (!TextUtils.isEmpty(data.createdAt)) {
            Date now = new Date();//创建对象
            // createdAt must parse as a long, or parseLong throws NumberFormatException.
            Date cr_date = new Date(Long.parseLong(data.createdAt) * 1000);
            tvTime.setText(TimeFormatter.format(now, cr_date, "yyyy-MM-dd HH:mm"));
        }
        if (!TextUtils.isEmpty(data.expiredAt)) {
            // An expiry of "0" hides the end time; any other value is shown as month, day and
            // time, without the year.
            if (data.expiredAt.equals("0")) {
                tvExpireTime.setVisibility(View.GONE);
            } else {
                tvExpireTime.setVisibility(View.VISIBLE);
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                String dateString = formatter.format(new Date(Long.parseLong(data.expiredAt) * 1000));
                StringBuilder expire = new StringBuilder();
                expire.append(EXPIRE_LABEL);
                expire.append(dateString);
                tvExpireTime.setText(expire.toString());
            }

        }
        if (!TextUtils.isEmpty(data.description)) {
            StringBuilder voteContent = new StringBuilder();
            voteContent.append(VOTE_TAG);
            voteContent.append(data.description);
            tvVoteContent.setText(voteContent.toString());
        } else {
            // Clearing the text stops a recycled row from showing the previous vote's text.
            tvVoteContent.setText("");
        }
        // Only the exact string "terminated" counts as ended; a null, empty or other status takes
        // the running branch.
        if (!TextUtils.isEmpty(data.status) && TextUtils.equals(data.status, "terminated")) {
            ivVoteStatus.setImageResource(R.drawable.ic_vote_end);
            tvExpireTime.setVisibility(View.GONE);
            tvMyVote.setVisibility(View.GONE);
            if (data.voted != 0) {
                // Scans the options for the voted id, and the first match sets and shows the
                // choice, then returns. With voted 0 or no match, tvMyVote stays hidden.
                for (int i = 0; i < data.options.size(); i++) {
                    if (String.valueOf(data.voted).equals(data.options.get(i).id)) {
                        tvMyVote.setText("我的投票：" + data.options.get(i).name);
                        tvMyVote.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

        } else {
            ivVoteStatus.setImageResource(R.drawable.ic_vote_ing);
            // Visibility is set again here because a recycled holder may still have it hidden from
            // a terminated vote.
            tvExpireTime.setVisibility("0".equals(data.expiredAt) ? View.GONE : View.VISIBLE);
            tvMyVote.setVisibility(View.GONE);
        }
    }


}
