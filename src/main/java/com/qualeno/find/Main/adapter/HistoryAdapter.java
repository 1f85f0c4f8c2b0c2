/*
 * Drives a reading-history list in which each row shows one NewsReadEntity and rows are grouped
 * under sticky date headers. The sticky-header library asks getHeaderId for each position, and
 * rows with the same id share one header. That header is then built by bindStickyHeader from the
 * entity's history time. The caller sees row taps through dispatchViewClick. Opening an article
 * also stamps the entity with the current time, so the header reflects when it was last read.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.BaseSwipeViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.find.Main.model.NewsReadItem;
import com.qualeno.find.R;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HistoryAdapter extends HeaderFooterAdapter
        implements StickyRecyclerHeadersAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryItem((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createStickyHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickyHeader((StickyHeaderViewHolder) holder, position);
    }

    /**
     * Listeners are set again on every bind because holders are recycled, and each lambda must
     * capture the entity now shown at this position.
     */
    public void bindHistoryItem(HistoryViewHolder holder, int position) {
        NewsReadEntity readEntity = (NewsReadEntity) getRawItem(position);
        holder.bindData(readEntity);
        holder.rightMenuView.setOnClickListener(view -> onItemClicked(holder, view));
        holder.contentView2.setOnClickListener(view -> openArticle(readEntity, holder, view));
    }

    private void onItemClicked(HistoryViewHolder holder, View view) {
        dispatchViewClick(view, holder);
    }

    /**
     * A null entity does nothing, so no route is opened and no click is dispatched. The time is
     * stamped before dispatching, so any listener reacting to the click already sees the new
     * history time.
     */
    private void openArticle(NewsReadEntity readEntity, HistoryViewHolder holder, View view) {
        if (readEntity != null) {
            UrlRouter.open(readEntity.getUri(), view.getContext());
            // Stored in milliseconds; the header gets it in seconds.
            readEntity.setHistoryTime(System.currentTimeMillis());
            dispatchViewClick(view, holder);
        }
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent.getContext());
    }

    /**
     * Returns -1 for a null entity. All such positions therefore share one header id, kept apart
     * from the ids that real entities supply.
     */
    @Override
    public long getHeaderId(int position) {
        NewsReadEntity readEntity = (NewsReadEntity) getItem(position);
        if (readEntity == null) {
            return -1;
        }
        return readEntity.getHeaderId();
    }

    public StickyHeaderViewHolder createStickyHeaderViewHolder(ViewGroup parent, int viewType) {
        return new StickyHeaderViewHolder(parent.getContext());
    }

    /**
     * Divides the millisecond history time down to whole seconds: 1,699,999 ms becomes 1,699 s.
     * Any exception, such as a null entity at this position, is only printed. In that case
     * bindData is skipped and the holder keeps whatever text it showed before.
     */
    public void bindStickyHeader(StickyHeaderViewHolder holder, int position) {
        try {
            NewsReadEntity readEntity = (NewsReadEntity) getItem(position);
            holder.bindData(readEntity.getHistoryTime() / 1000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A swipeable row whose tappable content area is exposed as contentView2. The row's swipe menu
     * is exposed as rightMenuView, which it inherits.
     */
    static class HistoryViewHolder extends BaseSwipeViewHolder<NewsReadEntity> {

        protected View contentView2;

        private ArticleView articleView;

        /**
         * ButterKnife binds against itemView after super, so the views created by the base
         * constructor already exist.
         */
        HistoryViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_recycler_item_history;
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            super.onContentViewCreated(contentView);
            contentView2 = itemContentView;
            articleView = (ArticleView) contentView.findViewById(R.id.articleView);
        }

        @Override
        public void bindData(NewsReadEntity entity) {
            articleView.bindViewModel(new NewsReadItem(entity));
        }
    }

    public class StickyHeaderViewHolder extends BaseRecycleViewHolder<Long> {
        /**
         * Each header holder keeps one Calendar and overwrites its time on every bind, so no
         * Calendar is created per bind.
         */
        Calendar calendar = Calendar.getInstance();

        public StickyHeaderViewHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_view_header_date;
        }

        @Override
        public void bindData(Long item) {
            String dateString = formatHeaderDate(item);
            ((TextView) itemContentView).setText(dateString);
        }

        /**
         * A value of zero or below yields an empty string, as does any history time under 1000 ms,
         * since it truncates to 0 s. Otherwise the seconds are scaled back to milliseconds, so
         * 1,699 s sets the calendar to 1,699,000 ms. The date text is built from the resource
         * pattern with Locale.CHINA and joined with one space to the calendar text.
         */
        public String formatHeaderDate(long headerValue) {
            if (headerValue > 0) {
                String datePart = TimeFormatter.format(headerValue, new SimpleDateFormat(ResourceUtils.getString(R.string.find_date_format_yyyymmdd_text), Locale.CHINA));
                // the header value is in seconds
                calendar.setTimeInMillis(headerValue * 1000);
                return TextUtils.concat(datePart, " ", StatusBarUtils.formatCalendar(calendar)).toString();
            }
            return "";
        }

    }
}
