/*
 * Shows balance rules as question-and-answer rows in a RecyclerView built on HeaderFooterAdapter.
 * The base class's hooks forward to createHolder, which builds a BalanceRuleViewHolder, and to
 * bindViewHolder. bindViewHolder passes the raw item, cast to BalanceRuleEntity, into the holder
 * and attaches a static click handler.
 */
package com.qualeno.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.R;
import com.qualeno.order.model.BalanceRuleEntity;

public class BalanceRuleAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casting straight to BalanceRuleViewHolder is valid because createHolder builds no other
        // holder type.
        bindViewHolder((BalanceRuleAdapter.BalanceRuleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindViewHolder(BalanceRuleAdapter.BalanceRuleViewHolder holder, int position) {
        holder.bind((BalanceRuleEntity) getRawItem(position));
        holder.itemView.setOnClickListener(BalanceRuleAdapter::onItemClick);
    }

    public BalanceRuleAdapter.BalanceRuleViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BalanceRuleViewHolder(parent.getContext());
    }


    private static void onItemClick(View v) {
    }

    public static class BalanceRuleViewHolder extends BaseRecycleViewHolder<BalanceRuleEntity> {

        @BindView(R.id.ruleAnswer)
        TextView ruleAnswer;
        @BindView(R.id.ruleQuestion)
        TextView ruleQuestion;

        public BalanceRuleViewHolder(Context context) {
            super(context);
            // Views are resolved under the inherited contentLayout rather than under itemView.
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_recycle_item_balance_rule;
        }

        @Override
        public void bind(BalanceRuleEntity data) {
            ruleQuestion.setText(data.question);
            ruleAnswer.setText(data.answer);
        }
    }
}
