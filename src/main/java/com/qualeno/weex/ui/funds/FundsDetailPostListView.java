/*
 * Lists the related posts for a fund, one row per result, each with a title and a formatted
 * creation time. It inflates the same container layout as the info list and finds the same group
 * id. setData rebuilds every row, and each row's click listener gets this view, the whole entity
 * and the row index.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.utils.WeexUtil;

public class FundsDetailPostListView extends LinearLayout {
    private LinearLayout mLytNewsGroup;

    public FundsDetailPostListView(Context context) {
        this(context, null);
    }

    public FundsDetailPostListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundsDetailPostListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_funds_detail_info_list, this);

        mLytNewsGroup = (LinearLayout) findViewById(R.id.lly_news_group);
    }

    /**
     * Each call replaces all rows. An empty results list leaves the group empty.
     */
    public void setData(FundsPostEntity fundsPostEntity) {
        mLytNewsGroup.removeAllViews();

        for (int i = 0; i < fundsPostEntity.getResults().size(); i++) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.view_item_funds_detail_post_list, null);
            ((TextView)root.findViewById(R.id.tv_title)).setText(fundsPostEntity.getResults().get(i).getTitle());
            ((TextView)root.findViewById(R.id.tv_time)).setText(WeexUtil.formatTime(fundsPostEntity.getResults().get(i).getCreatedAt()));
            // The listener gets the full entity and the index, so it can look up the clicked post.
            root.setOnClickListener(new FundsPostItemClickListener(this, fundsPostEntity, i));
            mLytNewsGroup.addView(root);
        }
    }
}
