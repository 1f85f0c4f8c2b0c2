/*
 * Holder whose row is a swipe-menu layout inflated from base_recycler_item_swipe. It uses the base
 * View constructor, then repeats the content setup itself inside the layout's smContentView and
 * keeps the right menu view for subclasses. The skeleton helper and the size copy both target the
 * whole swipe layout rather than the content area.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.qualeno.baseui.R;
import com.qualeno.baseui.holder.ViewHolder;
import com.qualeno.baseui.widget.RecyclerViewLayout;

/**
 * desc: holder基类
 */
public abstract class BaseSwipeViewHolder<T> extends BaseRecycleViewHolder<T> {

    public SwipeHorizontalMenuLayout swipeLayout;
    public RecyclerViewLayout contentView;
    public View rightMenuView;
    public BaseSwipeViewHolder(Context context) {
        // Inflated with a null parent, so the root's declared layout params are dropped; they are
        // replaced below.
        super(LayoutInflater.from(context).inflate(R.layout.base_recycler_item_swipe, null));
        this.context = context;
        if (this.context == null) {
            this.context = itemView.getContext();
        }
        swipeLayout = (SwipeHorizontalMenuLayout) itemView;
        contentView = (RecyclerViewLayout) itemView.findViewById(R.id.smContentView);
        // Pointing contentLayout at the inner content area makes showSkeleton add skeleton views
        // there, not to the swipe root.
        contentLayout = contentView;
        rightMenuView = itemView.findViewById(R.id.smMenuViewRight);
        //避免重复加载内容
        if (getLayoutId() != 0 && contentView.getChildCount() == 0) {
            itemContentView = LayoutInflater.from(this.context).inflate(getLayoutId(), contentLayout, false);
            contentView.addView(itemContentView);
        }
        ViewGroup.LayoutParams params = itemContentView.getLayoutParams();
        // Unlike the base class, the content's width and height go onto the swipe root itemView.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(params.width, params.height);
        itemView.setLayoutParams(layoutParams);
        skeletonHelper = new ViewHolder();
        skeletonHelper.setRootView(itemView);
        // Subclasses receive the swipe root here rather than the inflated content view.
        onContentViewCreated(itemView);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
    }

}
