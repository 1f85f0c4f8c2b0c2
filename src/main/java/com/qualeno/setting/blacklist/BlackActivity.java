/*
 * Lists the blacklisted users on the shared list screen, using a BlackListAdapter that reports
 * child clicks back to this activity. initData installs the empty view and then loads the first
 * page. Load-more and refresh both call the presenter's loadData and differ only in the flag,
 * which is true only on refresh. A child click on an item asks the presenter to remove that user,
 * passing along the recycler, the row and its position.
 */
package com.qualeno.setting.blacklist;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.setting.R;
import com.qualeno.setting.blacklist.entity.BlackListEntity;

public class BlackActivity extends BaseListActivity<BlackListPresenter> implements BaseRecyclerAdapter.OnItemChildClickListener<BlackListEntity.ResultsBean>, BlackListView {
    private View emptyView;

    @Override
    protected BlackListPresenter createPresenter() {
        return new BlackListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity_black_list;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BlackListAdapter(this);
    }

    /**
     * Binds ButterKnife only after the base class has set up its views.
     */
    @Override
    public void doInitSubViews(View containerView) {
        super.doInitSubViews(containerView);
        ButterKnife.bind(this);
    }

    /**
     * showEmptyView runs before loadData, so the recycler already has its empty view when the
     * first result arrives.
     */
    @Override
    public void initData() {
        super.initData();
        showEmptyView();
        ((BlackListPresenter) presenter).loadData(false);
    }

    /**
     * The page argument is not passed on; the presenter receives only the false flag.
     */
    @Override
    public void onLoadMore(int page) {
        ((BlackListPresenter) presenter).loadData(false);
    }

    @Override
    public void onRefresh() {
        ((BlackListPresenter) presenter).loadData(true);
    }

    /**
     * The presenter receives the recycler together with the row data and position, so it can act
     * on that exact row.
     */
    @Override
    public void onItemChildClick(View view,BlackListEntity.ResultsBean data, int position) {
        ((BlackListPresenter) presenter).removeBlack(recycleView,data, position);
    }

    /**
     * Inflated only once, because the null check makes later calls do nothing. The text lists what
     * a blacklisted user can no longer do to you, and the view is handed to the recycler as its
     * empty view.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.load_empty, parentView, false);
            emptyView.setVisibility(View.VISIBLE);
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.img_empty);
            TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyImage.setImageResource(R.drawable.blacklist_empty);
            emptyText.setText("加入黑名单的用户将不能关注你、回答你的问题、评论你的回答、邀请你回答问题、对你的回答点赞/踩/有帮助、给你发站内信、参与你发起的预测和投票");
            emptyText.setTextColor(Color.parseColor("#aaaaaa"));
            recycleView.setEmptyView(emptyView);
        }
    }
}
