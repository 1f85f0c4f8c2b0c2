package com.qualeno.baseui.adapter;

import android.content.Context;
import android.view.View;

/**
 * Row holder whose subclasses name their layout in getLayoutId and fill it in bindData.
 */
public abstract class BaseViewHolder<T> extends BaseRecycleViewHolder<T> {

    public BaseViewHolder(Context context) {
        super(context);
    }

    /**
     * For a row view the caller inflated itself.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.itemContentView = itemView;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bind(T data) {
        this.data = data;
        bindData(data);
    }

    /**
     * Shows data in the row.
     */
    public void bindData(T data) {
    }
}
