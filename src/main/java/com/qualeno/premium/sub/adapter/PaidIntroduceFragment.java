/*
 * Fragment that shows a topic's introduction as a non-endless list. After view binding, it builds
 * a TopicDetailAdapter from the TopicDetailEntity in its arguments and attaches a sticky-header
 * decoration driven by that adapter. It then fills the adapter with the presenter's items and sets
 * it on the list. The presenter is a TopicDetailPresenter built from the same arguments.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.PaidIntroduceView;
import com.qualeno.premium.sub.channel2.TopicDetailPresenter;

public class PaidIntroduceFragment extends BaseFragment implements PaidIntroduceView {

    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;

    private TopicDetailAdapter adapter;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_fragment_introduce;
    }


    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter(getArguments());
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Fills recycleView, so it must run before setIsEndless here and before doInitData uses
        // the list.
        ButterKnife.bind(this, view);
        recycleView.setIsEndless(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The topic is read under the key "address", and the adapter needs it to build holders and
        // choose headers.
        TopicDetailEntity topicDetail = getArguments().getParcelable("address");
        adapter = new TopicDetailAdapter(topicDetail);
        addStickyDecoration(adapter);
        adapter.setData(((TopicDetailPresenter) mPresenter).items);
        recycleView.setAdapter(adapter);

    }

    private void addStickyDecoration(TopicDetailAdapter adapter) {
        final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration itemDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(itemDecoration);
    }

    @Override
    public void refreshData() {
        // Only empties the adapter. The adapter is assigned in doInitData, so that must have run
        // first.
        adapter.clearData();
    }
}
