/*
 * Splits messages into two view types by comparing each sender with the signed-in user's id, and
 * groups them under day headers computed from createdAt in local time. The peer is kept apart and
 * given to each of the other user's rows as it is bound; setting it redraws the whole list, so
 * avatars appear once the peer loads.
 */
package com.qualeno.author.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.author.R;
import com.qualeno.author.main.adapter.viewholder.PrivateMessageItViewHolder;
import com.qualeno.author.main.adapter.viewholder.PrivateMessageMeViewHolder;
import com.qualeno.author.main.model.message.PeerEntity;
import com.qualeno.author.main.model.message.PrivateMessageEntity;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A conversation's messages: the user's own on one side, the other user's (with the peer's
 * avatar) on the other, under a sticky header for each day (createdAt in seconds).
 */
public class PrivateMessageAdapter extends BaseRecyclerAdapter<PrivateMessageEntity, RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ME = 1;
    private PeerEntity peer;

    public void setPeer(PeerEntity peer) {
        this.peer = peer;
        notifyDataSetChanged();
    }

    public List<PrivateMessageEntity> getMessages() {
        return getData();
    }

    @Override
    public int getItemType(int position) {
        PrivateMessageEntity message = getItem(position);
        String me = AccountManager.getInstance().getUserId();
        // A null message, no signed-in user or any other sender all give type 0, the other user's
        // row.
        return message != null && me != null && me.equals(message.senderId) ? TYPE_ME : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ME) {
            return new PrivateMessageMeViewHolder(inflater.inflate(R.layout.author_item_private_message_me, parent, false));
        }
        return new PrivateMessageItViewHolder(inflater.inflate(R.layout.author_item_private_message_it, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrivateMessageEntity message = getItem(position);
        if (holder instanceof PrivateMessageMeViewHolder) {
            ((PrivateMessageMeViewHolder) holder).bind(message);
        } else {
            ((PrivateMessageItViewHolder) holder).bind(message);
            ((PrivateMessageItViewHolder) holder).setPeer(peer);
        }
    }

    /**
     * createdAt is text holding seconds; a null or non-numeric value gives 0, which files the
     * message under the epoch's day.
     */
    private static long seconds(PrivateMessageEntity message) {
        try {
            return Long.parseLong(message.createdAt);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public long getHeaderId(int position) {
        PrivateMessageEntity message = getItem(position);
        if (message == null) {
            // A missing item gets -1, apart from every real day id at or after the epoch.
            return -1;
        }
        long millis = seconds(message) * 1000;
        // Shifts the instant by the device zone's offset so days count from local midnight;
        // messages on one local day share an id and so one header. Example: createdAt "86400" at
        // UTC+8 gives (86,400,000 + 28,800,000) / 86,400,000 = 1.
        return (millis + TimeZone.getDefault().getOffset(millis)) / 86400000L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        TextView day = new TextView(parent.getContext());
        day.setGravity(android.view.Gravity.CENTER);
        // Padding is in pixels, 16 above and 16 below the centred day text.
        day.setPadding(0, 16, 0, 16);
        return new RecyclerView.ViewHolder(day) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Formats with the same seconds and the device's default zone as getHeaderId, so each
        // header shows the day its id stands for.
        PrivateMessageEntity message = getItem(position);
        ((TextView) holder.itemView).setText(message == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds(message) * 1000)));
    }
}
