/*
 * Binds dated podcast items and groups them under sticky headers. Each item's header id comes from
 * parsing its display date text. Items with equal date text therefore share one header, and that
 * header shows the date text. Both the item and header holders are plain views built from the
 * parent's context.
 */
package com.qualeno.podcast.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.podcast.holder.OutDatePodcastHeadHolder;
import com.qualeno.podcast.holder.OutdatePodcastHolder;
import com.qualeno.podcast.model.PodcastItemEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OutdatePodcastAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {

    /**
     * The pattern must match the display_time_text format, and the format uses the default locale
     * and time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OutdatePodcastHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    // Header id is the item's display date in millis, -1 if it cannot be parsed.
    @Override
    public long getHeaderId(int i) {
        try {
            PodcastItemEntity item = (PodcastItemEntity) getItem(i);
            // Text that is not in the yyyy-MM-dd form makes parse throw. A null item or text also
            // falls into the catch block.
            Date date = dateFormat.parse(item.display_time_text);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The Calendar round trip gives the same instant as the parsed date, so two items with
            // equal date text return equal ids.
            return cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void bindItem(OutdatePodcastHolder holder, int position) {
        holder.bind((PodcastItemEntity) getRawItem(position));
    }

    public OutdatePodcastHolder createItem(ViewGroup parent, int viewType) {
        return new OutdatePodcastHolder(parent.getContext());
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return createHeader(parent, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((OutDatePodcastHeadHolder) holder, position);
    }

    public OutDatePodcastHeadHolder createHeader(ViewGroup parent, int position) {
        return new OutDatePodcastHeadHolder(parent.getContext());
    }

    public void bindHeader(OutDatePodcastHeadHolder holder, int position) {
        PodcastItemEntity data = (PodcastItemEntity) getItem(position);
        // A null item leaves the header holder showing whatever it showed before.
        if (data != null) {
            holder.setDate(data.display_time_text);
        }
    }
}
