/*
 * Shows a collapsible block of recommended news. A nested RecyclerView shows the entity's items
 * through a new NewsAdapter, and a title bar sits above it. Tapping the title while the list is
 * hidden marks the entity as expanded and animates the list open. The expanded flag is stored on
 * the entity, so later binds restore the open or closed state without animating. The nested list
 * uses the pool supplied by RecycledViewPoolManager, so its item views can be reused across
 * holders.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceRecommendEntity;

public class RecommendExpandViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    public RecommendExpandViewHolder(Context context) {
        super(context);
        // Views are bound against contentLayout rather than itemView, so both IDs must exist
        // inside the content layout.
        ButterKnife.bind(this,contentLayout);
        recyclerView.setFocusable(false);
        RVLinearLayoutManager linearLayoutManager=new RVLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The pool comes from a singleton manager, so nested lists in different holders can share
        // recycled item views.
        RecycledViewPoolManager.getInstance().setSharedRecycledViewPool(recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_recommend;
    }

    /**
     * Opens the view from height 0 to 300dp. At density 3 that is 0 to 900 px over the 300 ms set
     * in createHeightAnimator. The 300dp is only the animation target. When the animation ends,
     * the height becomes WRAP_CONTENT and the list takes its real height.
     */
    private void expand(View v) {
        v.setVisibility(View.VISIBLE);
        int start = 0;
        int end = DensityUtils.dpToPx(300.0F);
        ValueAnimator mAnimator = createHeightAnimator(v, start, end);
        mAnimator.start();
    }

    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        // At the end, the fixed animated height is replaced by WRAP_CONTENT so the list is not
        // clipped at 300dp. The title is hidden only at this point.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
                titleTv.setVisibility(View.GONE);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current integer height into the layout params.
                // setLayoutParams then triggers a new layout at that height.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    @Override
    public void bind(final NewsEntity entity) {
        final ResourceRecommendEntity expandEntity=(ResourceRecommendEntity)entity.getResource();
        // The state comes from the entity, so a row expanded earlier stays open after being
        // recycled and bound again.
        if(expandEntity.isExpand()){
            recyclerView.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every bind, so the nested list always shows this entity's
        // items.
        NewsAdapter newsAdapter=new NewsAdapter(false);
        newsAdapter.setData(expandEntity.getItems());
        recyclerView.setAdapter(newsAdapter);
        // The listener is replaced on each bind, so it captures the entity currently bound.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expand makes the list visible as soon as it starts. Taps during the animation or
                // after it are therefore ignored.
                if(recyclerView.getVisibility()!=View.VISIBLE){
                    expandEntity.setExpand(true);
                    expand(recyclerView);
                }

            }
        });

    }
}
