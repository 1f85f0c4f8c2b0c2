/*
 * Builds company trend rows and supplies the sticky-header data that groups them. Adjacent rows
 * with the same header id share one header, which shows the first row's published_at as a day plus
 * detail time. A null item gets header id -1, and a published_at value that can't be turned into a
 * number clears the header text.
 */
package com.qualeno.it.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.it.R;
import com.qualeno.it.adapter.holder.CompanyTrendHolder;
import com.qualeno.it.model.CompanyTrendEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CompanyTrendAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        return createHeaderHolder(viewGroup, i);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHeaderHolder((StickyHeaderViewHolder) viewHolder, i);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int v) {
        bindItemHolder((CompanyTrendHolder) viewHolder, v);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    /**
     * The view type is ignored; every item row is a CompanyTrendHolder.
     */
    public CompanyTrendHolder createItemHolder(ViewGroup parent, int v) {
        return new CompanyTrendHolder(parent.getContext());
    }

    public void bindItemHolder(CompanyTrendHolder holder, int v) {
        holder.bind((CompanyTrendEntity) getRawItem(v));
    }


    /**
     * The sticky-header library starts a new header wherever this id differs between neighbouring
     * positions.
     */
    @Override
    public long getHeaderId(int i) {
        CompanyTrendEntity entity = (CompanyTrendEntity) getItem(i);
        if (entity == null) {
            return -1L;
        } else {
            return entity.getHeaderId();
        }
    }

    public void bindHeaderHolder(StickyHeaderViewHolder holder, int v) {
        try {
            // published_at is parsed as a number; on any parse failure the header text is
            // cleared.
            if(holder!=null&&getItem(v)!=null){
                holder.bind(Long.valueOf(((CompanyTrendEntity)getItem(v)).published_at));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (holder != null) {
                // Binding 0 takes the non-positive branch of formatDate, which yields an empty
                // string.
                holder.bind(0L);
            }
        }

    }

    public StickyHeaderViewHolder createHeaderHolder(ViewGroup viewGroup, int i) {
        return new StickyHeaderViewHolder(viewGroup.getContext());
    }


    /**
     * Date header whose bound value is published_at in seconds.
     */
    public static class StickyHeaderViewHolder extends BaseRecycleViewHolder<Long> {
        public StickyHeaderViewHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.it_view_header_date;
        }

        @Override
        public void bind(Long date) {
            String time = formatDate(date);
            ((TextView) itemContentView).setText(time);
        }

        /**
         * Each holder reuses one Calendar across binds; setTimeInMillis overwrites it each time,
         * so no earlier state carries over.
         */
        Calendar calendar = Calendar.getInstance();

        // date is in seconds
        public String formatDate(long date) {
            // Zero or negative timestamps produce an empty header rather than a date.
            if (date > 0) {
                String dayTime = TimeFormatter.format(date, new SimpleDateFormat(ResourceUtils.getString(R.string.find_date_format_yyyymmdd_text), Locale.CHINA));
                // Seconds become milliseconds here, for example 1,500,000,000 becomes
                // 1,500,000,000,000.
                calendar.setTimeInMillis(date * 1000);
                String detailTime = StatusBarUtils.formatCalendar(calendar);
                // The result is the day text, one space, then the detail time.
                return TextUtils.concat(dayTime, " ", detailTime).toString();
            } else {
                return "";
            }
        }
    }

}
