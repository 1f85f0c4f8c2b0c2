/*
 * Shows a titled points mall section with up to two items in a two-column grid. init inflates the
 * layout, binds the views and styles the title row. It also makes the title row log an analytics
 * event and then open the mall through UrlRouter. setData feeds the MemberMallAdapter the first
 * two items of a list, or hides the title when there are none. The grid keeps the adapter created
 * in init, so each setData call replaces its contents.
 */
package com.qualeno.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.adapter.MemberMallAdapter;
import com.qualeno.member.model.integral.IntegralEntity;
import com.qualeno.member.model.integral.IntegralListEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopMallView extends LinearLayout {


    @BindView(R2.id.mallTitle)
    SettingItemView mallTitle;
    @BindView(R2.id.mallRecycler)
    RecyclerView mallRecycler;

    private MemberMallAdapter mallAdapter;

    public ShopMallView(Context context) {
        this(context, null);
    }

    public ShopMallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.member_view_shop_mall, this);
        ButterKnife.bind(this, this);
        mallTitle.setRightTextColor(R.color.day_mode_text_color_999999);
        mallTitle.setLeftTextSize(17.0F);
        mallTitle.setLeftText(ResourceUtils.getString(R.string.member_integral_mall));
        mallTitle.setSettingType(1);
        mallTitle.setRightText(ResourceUtils.getString(R.string.member_view_more));

        // Tapping the title row logs the event first and then opens the mall's fixed address.
        mallTitle.setOnClickListener(v -> {
            EventTracker.onEvent(getContext(), "member_me_pointmall");

            UrlRouter.openUrl("https://mall.example/integral/shop_more?type=other_items2&wscnfullscreen=1", getContext());
        });
        // Two columns, so the at most two items kept by setData fill a single row.
        mallRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mallAdapter = new MemberMallAdapter();

        mallRecycler.setAdapter(mallAdapter);
    }

    public void setData(IntegralListEntity data) {
        // Null or empty data hides the title and clears any items the grid showed before.
        if (data == null || data.items == null || data.items.isEmpty()) {
            mallAdapter.setData(new ArrayList<IntegralEntity>());
            mallTitle.setVisibility(GONE);
        } else {
            // Only the first two items are kept: a list of 5 shows items 0 and 1, and a list of 1
            // shows just item 0.
            List<IntegralEntity> mallData = new ArrayList<>();
            if (data.items.size() > 0) {
                mallData.add(data.items.get(0));
            }
            if (data.items.size() > 1) {
                mallData.add(data.items.get(1));
            }
            mallAdapter.setData(mallData);
            mallTitle.setVisibility(VISIBLE);
        }
    }

}
