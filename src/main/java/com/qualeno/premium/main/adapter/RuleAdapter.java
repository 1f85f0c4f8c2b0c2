/*
 * Displays a fixed list of password rules, each as a title and a content text. The constructor
 * loads the list from PasswordRulerEntity.getRulerEntity() once, and every row uses the same
 * RuleViewHolder. bindItem and createItemViewHolder simply forward to onBindItem and createHolder.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.PasswordRulerEntity;

public class RuleAdapter extends HeaderFooterAdapter<PasswordRulerEntity, RecyclerView.ViewHolder> {

    public RuleAdapter() {
        super();
        // Data is set in the constructor, so the list is filled before the adapter is attached and
        // needs no later setData call.
        setData(PasswordRulerEntity.getRulerEntity());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem((RuleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindItem(RuleViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    public RuleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RuleViewHolder(parent.getContext());
    }

    static class RuleViewHolder extends BaseRecycleViewHolder<PasswordRulerEntity> {

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.contentTv)
        TextView contentTv;

        public RuleViewHolder(Context context) {
            super(context);
            // ButterKnife.bind fills titleTv and contentTv from the inflated itemView; bind()
            // relies on this having run in the constructor.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_rule;
        }

        @Override
        public void bind(PasswordRulerEntity item) {
            titleTv.setText(item.rulerTitle);
            contentTv.setText(item.rulerContent);
        }
    }

}
