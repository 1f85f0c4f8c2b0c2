/*
 * Header row for a calendar list: the first column title is always the name string, and the other
 * two titles depend on the list type passed to the constructor. Titles are set once at
 * construction, and bind and bindData do nothing with their argument.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.R;

public class QuotesHKCalendarHeaderVH extends BaseRecycleViewHolder {
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;

    public QuotesHKCalendarHeaderVH(Context context, int listType) {
        super(context);
        // Views must be bound before the titles are set, because the title fields are null until
        // then.
        ButterKnife.bind(this, itemView);
        tvTitle1.setText(R.string.quotes_name);
        // 100: xin gu, 101: cai bao, 102: huo dong
        if (listType == 100) {
            tvTitle2.setText(R.string.quotes_hk_calendar_xin_gu_title1);
            tvTitle3.setText(R.string.quotes_hk_calendar_xin_gu_title2);
        } else if (listType == 101) {
            tvTitle2.setText(R.string.quotes_hk_calendar_cai_bao_title1);
            tvTitle3.setText(R.string.quotes_hk_calendar_cai_bao_title2);
        } else if (listType == 102) {
            tvTitle2.setText(R.string.quotes_hk_calendar_huo_dong_title1);
            tvTitle3.setText(R.string.quotes_hk_calendar_huo_dong_title2);
        }
    }

    @Override
    public void bind(Object object) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_item_hk_calendar_header;
    }

    /**
     * The same as bind; the calendar adapter binds its rows by this name.
     */
    public void bindData(Object data) {
        bind(data);
    }
}
