/*
 * Base RecyclerView holder that wraps a row's inflated content in a RecyclerViewLayout, can show a
 * skeleton layout before data arrives, and serves as its own LifecycleOwner. The Context
 * constructor builds the container, inflates getLayoutId() into it, gives the container the
 * content's width and height, then calls onContentViewCreated. showSkeleton later hides that
 * content or re-shows it, and bind/bindData carry data to subclasses. The View constructor skips
 * all of this and only records the item view.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.holder.ViewHolder;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.RecyclerViewLayout;

/**
 * desc: holder基类
 */
public abstract class BaseRecycleViewHolder<T> extends RecyclerView.ViewHolder implements LifecycleOwner {

    protected Context context;
    // the older names of context and itemView that some holders use
    protected Context mContext;
    /**
     * Refers to the same view as itemView in both constructors.
     */
    protected View itemContainer;
    protected RecyclerViewLayout contentLayout;
    protected View itemContentView;
    // 当前显示的视图（骨架或内容）
    protected View visibleView;
    protected T data;
    protected ViewHolder skeletonHelper;
    private LifecycleRegistry lifecycleRegistry;

    public void onViewRecycled() {
    }

    protected BaseRecycleViewHolder(View itemView) {
        super(itemView);
        itemContainer = itemView;
    }

    /**
     * Takes effect only under a StaggeredGridLayoutManager, where the row spans all columns; with
     * null layout params nothing happens.
     */
    protected void setFullSpan() {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public BaseRecycleViewHolder(Context context) {
        super(new RecyclerViewLayout(context));
        this.context = context;
        mContext = context;
        itemContainer = itemView;
        // The cast holds because the superclass was given a new RecyclerViewLayout as itemView.
        contentLayout = (RecyclerViewLayout) itemView;
        //避免重复加载内容
        if (getLayoutId() != 0 && contentLayout.getChildCount() == 0) {
            // Inflated with contentLayout as parent but not attached, so the layout's declared
            // width and height stay in its params and are read below.
            itemContentView = LayoutInflater.from(this.context).inflate(getLayoutId(), contentLayout, false);
            contentLayout.addView(itemContentView);
        }
        ViewGroup.LayoutParams params = itemContentView.getLayoutParams();
        // The container copies the content's size, e.g. match_parent by wrap_content, so the row
        // sizes as the inflated layout declares; margins start at zero.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(params.width, params.height);
        contentLayout.setLayoutParams(layoutParams);
        skeletonHelper = new ViewHolder();
        skeletonHelper.setRootView(contentLayout);
        // Runs last, so a subclass sees the content view already added to contentLayout.
        onContentViewCreated(itemContentView);
    }

    /**
     * With a skeleton layout, the real content is hidden and a skeleton view is added beside it in
     * contentLayout; without one, the real content stands in and is made visible. A non-null
     * entity gets the holder's context before onSkeletonBind; a null entity skips that step.
     */
    public final void showSkeleton(SkeletonEntity entity) {
        if (getSkeletonLayoutId() != 0) {
            // 使用骨架的布局
            itemContentView.setVisibility(View.GONE);
            visibleView = LayoutInflater.from(context).inflate(getSkeletonLayoutId(), contentLayout, false);
            contentLayout.addView(visibleView);
        } else {
            visibleView = itemContentView;
            visibleView.setVisibility(View.VISIBLE);
        }

        if (entity != null) {
            entity.setContext(context);
            onSkeletonBind(entity);
        }
    }

    /**
     * The default 0 means no skeleton layout, so showSkeleton shows the real content instead.
     */
    public int getSkeletonLayoutId() {
        return 0;
    }

    protected void onContentViewCreated(View contentView) {

    }

    protected void onSkeletonBind(SkeletonEntity entity) {

    }

    /**
     * Read in the base constructor before subclass field initializers run, so it should return a
     * constant rather than a field value.
     */
    public abstract int getLayoutId();

    public T getData() {
        return data;
    }

    /**
     * Shows data in the row. A holder overrides this or bindData, the name older holders and their
     * adapters use; each passes on to the other.
     */
    public void bind(T data) {
        bindData(data);
    }

    public void bindData(T data) {
        bind(data);
    }

    @Override
    public String toString() {
        return "V2     holderName = " + this.getClass().getSimpleName() + "; holderView = " + itemView.getClass().getSimpleName() + "; holderItemViewType = " +  getItemViewType();
    }

    @Override
    public Lifecycle getLifecycle() {
        // Created lazily on first request; the same registry is returned afterward.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }
}
