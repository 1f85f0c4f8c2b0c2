/*
 * Shows a calendar list as a nested RecyclerView inside a news row. Each bind puts the list
 * entity's items into its HeaderFooterAdapter. It wraps that adapter in a new CalendarAdapter
 * carrying the article and calendar type, and installs it with a one-column grid. When a countdown
 * in the nested list finishes, the listener asks the list entity for an update stream and
 * refreshes the inner adapter on each emission.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.CalendarAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceCalendarListEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CalendarViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    @BindView(2131428042)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_calendar;
    }

    public CalendarViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, this.contentLayout);
        // Keeps the nested list from taking focus inside the outer list.
        this.recyclerView.setFocusable(false);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(0, 2, ContextCompat.getColor(this.context, R.color.day_mode_divider_color), DensityUtils.dp2px(15.0f)));
    }

    @Override
    public void bind(NewsEntity data) {
        final ResourceCalendarListEntity listEntity = (ResourceCalendarListEntity) data.getResource();
        final HeaderFooterAdapter adapter = listEntity.getAdapter();
        // With no adapter nothing changes, so the nested list keeps whatever it showed for an
        // earlier row.
        if (adapter != null) {
            adapter.setData(listEntity.getItems());
            // A new CalendarAdapter and layout manager are built on every bind, while the inner
            // adapter from the list entity is reused.
            final CalendarAdapter calendarAdapter = new CalendarAdapter(adapter);
            calendarAdapter.bindArticle(listEntity.getArticle(), listEntity.getCalendarType());
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 1));
            calendarAdapter.setListener(new CalendarAdapter.CountDownFinishListener() {
                // Runs once for each finished countdown, and each call opens a new subscription.
                public void onCountDownFinish() {
                    subscribeUpdates(listEntity, adapter);
                }
            });
            this.recyclerView.setAdapter(calendarAdapter);
        }
    }

    private static void subscribeUpdates(ResourceCalendarListEntity listEntity, final HeaderFooterAdapter adapter) {
        // updateCalendarEntity may return null, and then no update happens.
        Observable disposable = listEntity.updateCalendarEntity();
        if (disposable != null) {
            // Errors are printed and otherwise ignored.
            disposable.subscribe(new Consumer<Parcelable>() {
                public void accept(Parcelable parcelable) throws Exception {
                    CalendarViewHolder.notifyAdapter(adapter, parcelable);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * The emitted value is ignored; every emission redraws the whole inner list.
     */
    private static void notifyAdapter(HeaderFooterAdapter adapter, Parcelable parcelable) throws Exception {
        adapter.notifyDataSetChanged();
    }
}
