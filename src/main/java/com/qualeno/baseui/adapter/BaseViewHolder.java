package com.qualeno.baseui.adapter;

import com.qualeno.baseui.holder.ViewHolder;

import android.content.Context;
import android.view.View;

/**
 * Row holder whose subclasses name their layout in getLayoutId and fill it in bindData.
 */
public abstract class BaseViewHolder<T> extends BaseRecycleViewHolder<T> {

    /** The context and the row's view under the names older holders use. */
    protected Context mContext;
    protected View contentView;
    protected View mRootView;
    protected View rootView;
    protected View view;
    /** Finds and sets the row's views by id (rows the caller inflated). */
    protected ViewHolder viewHelper;
    /** The row's item as older holders keep it in bindData (getContent). */
    protected T content;

    public BaseViewHolder(Context context) {
        super(context);
        mContext = context;
        contentView = mRootView = rootView = view = itemContentView;
    }

    /**
     * For a row view the caller inflated itself.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.itemContentView = itemView;
        mContext = context;
        contentView = mRootView = rootView = view = itemView;
        viewHelper = new ViewHolder().setRootView(itemView);
        initView(itemView);
    }

    /** Older holders find or bind their views here, once the row view is set. */
    protected void initView(View itemView) {
    }

    public T getContent() {
        return content;
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }

    /** The row's layout under the name older holders give it. */
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bind(T data) {
        this.data = data;
        this.content = data;
        bindData(data);
    }

    /**
     * Shows data in the row.
     */
    public void bindData(T data) {
        onBindData(data);
    }

    /** The row's fill under the name older holders use. */
    public void onBindData(T data) {
    }
}
