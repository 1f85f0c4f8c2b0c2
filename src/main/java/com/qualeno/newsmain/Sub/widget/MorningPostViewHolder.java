/*
 * List holder for the morning-post card, showing today's month and day, the weekday with an item
 * count, and up to three item titles. Views are looked up once in onContentViewCreated. bind later
 * casts the entity's resource to ResourceMorningPostEntity and fills them. The close button
 * records today as closed and hides the card.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.newsmain.Main.model.ResourceMorningPostEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.helper.MorningCloseHelper;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

public class MorningPostViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    private TextView dateText;
    private TextView weekText;
    private TextView closeButton;
    private LinearLayout itemsLayout;

    public MorningPostViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(NewsEntity entity) {
        // Assumes the resource of any entity routed here is a ResourceMorningPostEntity; another
        // type would fail the cast.
        bindPost((ResourceMorningPostEntity)entity.getResource());
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_view_morning_post;
    }

    @Override
    protected void onContentViewCreated(final View contentView) {
        super.onContentViewCreated(contentView);
        weekText = (TextView)contentView.findViewById(R.id.morningWeek);
        dateText = (TextView)contentView.findViewById(R.id.morningDate);
        closeButton = (TextView)contentView.findViewById(R.id.morningClose);
        itemsLayout = (LinearLayout)contentView.findViewById(R.id.morningItems);

        closeButton.setOnClickListener((v) ->{
            dismissPost(contentView,v);
        });
    }

    private static void dismissPost(View contentView, View v) {
        // Records the close before hiding, and hides the whole content view, not only the button.
        MorningCloseHelper.markTodayClosed();
        contentView.setVisibility(View.GONE);
    }

    private void bindPost(ResourceMorningPostEntity datas) {
        // With no items the method returns before touching any view, so the card keeps whatever it
        // showed before.
        if(datas == null || datas.last_items == null || datas.last_items.isEmpty()){
            return;
        }
        // Current time in seconds, formatted as year-month-day; the last two dash-separated parts
        // are the month and the day.
        String currentTime = TimeFormatter.format(System.currentTimeMillis()/1000,"yyyy-MM-dd");
        String[] dates = currentTime.split("-");
        String month = dates[dates.length - 2];
        String day = dates[dates.length - 1];
        // Month and day are joined by a dot, which is highlighted in the given color.
        dateText.setText(TextSpanUtils.highlight(month + "." + day, ".", ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0)));
        // The count is items_count from the data, not the number of titles shown; a count of 12
        // with two titles still reads 12.
        weekText.setText(ResourceUtils.getString(R.string.newsmain_week_text) + TimeFormatter.getWeekDay(System.currentTimeMillis()/1000) + " / " + datas.items_count + ResourceUtils.getString(R.string.newsmain_articls_text));
        // Clears earlier item views so a rebind does not stack rows.
        itemsLayout.removeAllViews();
        // Caps the list at three rows; two items give two rows, and the loop breaks at index 2.
        for(int index = 0;index<3;index++){
            if(index >= datas.last_items.size()){
                break;
            }
            MorningPostItemView itemView = new MorningPostItemView(context);
            itemsLayout.addView(itemView);
            itemView.setData(datas.last_items.get(index).title);
        }
    }
}
