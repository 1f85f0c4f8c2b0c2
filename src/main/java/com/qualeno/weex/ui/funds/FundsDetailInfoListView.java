/*
 * Builds the fixed list of fund information entries under the fund detail tabs. Each row takes its
 * title and icon from parallel arrays at the same index and gets a click listener built from this
 * view and that index. setProductId only stores the id in mProductId, which stays -1 until it is
 * set.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.constant.WebUrlType;

public class FundsDetailInfoListView extends LinearLayout {
    private LinearLayout mLytNewsGroup;
    /**
     * The length of this array sets the row count. The logo and route arrays must list their
     * entries in the same order and be at least as long.
     */
    private String[] mItemsTitle = {"基金简介", "交易费率", "资产配置", "基金经理", "历史净值", "基金公告"};
    private int[] mItemsLogo = {R.drawable.weex_funds_introduction, R.drawable.weex_funds_rate,
            R.drawable.weex_funds_asset_allocation, R.drawable.weex_funds_manager, R.drawable.weex_funds_history_nav,
            R.drawable.weex_funds_notice};

    /**
     * Holds one web route per entry, in the same order as the titles.
     */
    WebUrlType[] mWebUrl = new WebUrlType[]{WebUrlType.URL_FUND_PROFILE,
            WebUrlType.URL_FUND_FEE,
            WebUrlType.URL_ASSET_ALLOCATION,
            WebUrlType.URL_PRODUCT_MANAGER,
            WebUrlType.URL_HISTORIC_NET,
            WebUrlType.URL_PRODUCT_ANNOUNCEMENT};

    // 产品id
    int mProductId = -1;

    /**
     * Every constructor chains to the three-argument one, so initView runs exactly once.
     */
    public FundsDetailInfoListView(Context context) {
        this(context, null);
    }

    public FundsDetailInfoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundsDetailInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_funds_detail_info_list, this);

        mLytNewsGroup = (LinearLayout) findViewById(R.id.lly_news_group);

        createNewsList();
    }

    private View[] mItemsView;
    private void createNewsList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mLytNewsGroup.removeAllViews();
        mItemsView = new View[mItemsTitle.length];

        for (int i = 0; i < mItemsTitle.length; i++) {
            // Inflating with a null parent drops the item root's layout_ attributes, so addView
            // gives the row the group's default layout params.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.view_item_funds_detail_info_list, null);
            mItemsView[i] = root;

            ((TextView)root.findViewById(R.id.tv_title)).setText(mItemsTitle[i]);
            ((ImageView)root.findViewById(R.id.iv_logo)).setImageResource(mItemsLogo[i]);

            // The listener gets the row index, which is the key into the parallel arrays.
            root.setOnClickListener(new FundsInfoItemClickListener(this, i));
            mLytNewsGroup.addView(root);
        }
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }
}
