/*
 * Entrance row with three tappable areas. Each opens the calendar screen for one list type (100,
 * 101 or 102, the same values the calendar holders switch on) and logs an analytics event under
 * one shared event id with a label for each area. Listeners are wired once in the constructor, and
 * bind ignores its data.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesHKCalendarActivity;
import com.qualeno.quotes.base.QuotesBaseListVH;

public class QuotesHKCalenderEntranceVH extends QuotesBaseListVH {

    @BindView(R.id.ll_xin_gu)
    View llXinGu;
    @BindView(R.id.ll_cai_bao)
    View llCaiBao;
    @BindView(R.id.ll_huo_dong)
    View llHuoDong;

    public QuotesHKCalenderEntranceVH(Context context) {
        super(context);
        // Binding must come before setOnClickListener, since the three view fields are null until
        // then.
        ButterKnife.bind(this, itemView);
        llXinGu.setOnClickListener(view ->
                openXinGuPage(context, view)
        );
        llCaiBao.setOnClickListener(view ->
                openCaiBaoPage(context, view)
        );
        llHuoDong.setOnClickListener(view ->
                openHuoDongPage(context, view)
        );
    }

    /**
     * The screen is started with the constructor's context, while the event is logged with the
     * holder's context field.
     */
    private void openXinGuPage(Context context, View view) {
        QuotesHKCalendarActivity.startActivity(context, 100);
        EventTracker.onEvent(this.context, "quotation_hk_calender", "FI");
    }

    private void openCaiBaoPage(Context context, View view) {
        QuotesHKCalendarActivity.startActivity(context, 101);
        EventTracker.onEvent(this.context, "quotation_hk_calender", "FR");
    }

    private void openHuoDongPage(Context context, View view) {
        QuotesHKCalendarActivity.startActivity(context, 102);
        EventTracker.onEvent(this.context, "quotation_hk_calender", "FM");
    }

    @Override
    public void bind(Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_view_hk_calendar_entrance;
    }
}
