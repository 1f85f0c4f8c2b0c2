/*
 * Builds a detail-page section with a related-article list under a title and an optional
 * interactive item under its own title. Both parts start hidden. setRelatedArticles shows the list
 * and its title only when there are items, and showInteractive shows or hides the interactive
 * block. getVisibleSectionCount reports how many of the two titles are currently on screen.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.interactive.adapter.InteractiveAdapter;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.adapter.RelatedArticleAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelatedArticleView implements ItemView {

    private View rootView;
    private CustomRecycleView recyclerView;
    /**
     * One list instance serves this view for its whole life and is handed to the adapter;
     * setRelatedArticles refills it in place instead of replacing it.
     */
    private List<RelatedArticleEntity> relatedArticles = new ArrayList<>();
    private RelatedArticleAdapter adapter;
    private TextView titleTv;
    private TextView interactiveTitle;
    private FrameLayout interactiveParent;
    private BaseRecycleViewHolder interactiveHolder;

    public RelatedArticleView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_detail_view_related_article, viewGroup, false);
        recyclerView = (CustomRecycleView)rootView.findViewById(R.id.recyclerView);
        // The list is not endless and has its footer removed, since setRelatedArticles always
        // supplies the whole set at once.
        recyclerView.setIsEndless(false);
        recyclerView.setFocusable(false);
        recyclerView.removeFooterView();
        recyclerView.setWrapEmptyView();
        titleTv = (TextView) rootView.findViewById(R.id.titleTv);
        interactiveParent = (FrameLayout) rootView.findViewById(R.id.interactiveParent);
        interactiveTitle = (TextView) rootView.findViewById(R.id.interactiveTitle);
        recyclerView.setLayoutManager(new RVLinearLayoutManager(viewGroup.getContext()));
        adapter = new RelatedArticleAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyTv("暂无相关文章");
        recyclerView.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        // The adapter gets the empty backing list now, so it has data before the first
        // setRelatedArticles call.
        adapter.setData(relatedArticles);
    }

    /**
     * A null entity hides the title and container. Otherwise a holder of the entity's view type is
     * created, any earlier view in the container is removed before adding it, and it is bound, so
     * repeated calls never stack views.
     */
    public void showInteractive(InteractiveEntity interactiveEntity) {

        if(interactiveEntity==null){
            interactiveTitle.setVisibility(View.GONE);
            interactiveParent.setVisibility(View.GONE);
        }else {
            interactiveTitle.setVisibility(View.VISIBLE);
            interactiveParent.setVisibility(View.VISIBLE);
            interactiveHolder = InteractiveAdapter.createHolder(interactiveParent, InteractiveAdapter.getViewType(interactiveEntity));
            interactiveParent.removeAllViews();
            interactiveParent.addView(interactiveHolder.itemView);
            interactiveHolder.bindData(interactiveEntity);
        }
    }

    public void setRelatedArticles(List<RelatedArticleEntity> relatedArticles) {
        // The list is copied into the field. A null argument leaves the field empty.
        this.relatedArticles.clear();
        if (relatedArticles != null) {
            this.relatedArticles.addAll(relatedArticles);
        }
        // Both branches give the adapter the same refilled list and differ only in whether the
        // list and its title are visible.
        if (this.relatedArticles == null || this.relatedArticles.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            adapter.setData(this.relatedArticles);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            adapter.setData(this.relatedArticles);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * isShown is true only when a view and all its ancestors are visible and attached, so the
     * result is 0 to 2. Example: articles present and no interactive item gives 1, or 0 while the
     * section is off screen.
     */
    public int getVisibleSectionCount() {
        int visibleSection = 0;

        if(titleTv.isShown()){
            visibleSection ++ ;
        }
        if(interactiveTitle.isShown()){
            visibleSection ++;
        }

        return visibleSection;
    }
}
