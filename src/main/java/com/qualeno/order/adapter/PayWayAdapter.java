/*
 * Shows a payment-method list that mixes PayWayHeaderEntity section rows (type 1) with
 * PayWayEntity choice rows (type 2). balanceInsufficient is set by updateBalanceState from the
 * amount to pay and PayWayEntity.getBalance(), and it decides how selection works. When it is
 * false, a tap keeps one method selected and clears all others. When it is true, the payWay 0
 * entry toggles on its own and stays selected next to one other method. deselectNonBalancePayWay
 * lets callers clear the other method once the balance suffices.
 */
package com.qualeno.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.R;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.PayWayHeaderEntity;

/**
 * @Used 付款方式列表
 */
public class PayWayAdapter extends HeaderFooterAdapter {

    /**
     * Starts true, so until updateBalanceState runs, taps on the payWay 0 entry toggle it
     * independently.
     */
    private boolean balanceInsufficient = true;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void updateBalanceState(int payMoney) {
        // For example, payMoney 500 with balance 300 gives true; payMoney 300 with balance 300
        // gives false, since an equal amount counts as enough.
        this.balanceInsufficient = payMoney > PayWayEntity.getBalance();
    }

    public boolean isBalanceInsufficient() {
        return balanceInsufficient;
    }

    public boolean isBalanceLacking(){
        return balanceInsufficient;
    }

    /**
     * Returns true only when it cleared a selection. It returns false for null data, when the
     * balance is insufficient, or when the payWay 0 entry is not selected.
     */
    public boolean deselectNonBalancePayWay() {
        if(getData() == null) return false;
        boolean noBalanceSelected = false;
        if (!balanceInsufficient) {
            // payWay 为 0 的项已选中时，取消第一个已选中的其他支付方式
            for (Object item : getData()) {
                if (item instanceof PayWayEntity && ((PayWayEntity) item).getPayWay() == 0) {
                    // Only the first payWay 0 entry is read, and its state decides whether
                    // anything else is cleared.
                    noBalanceSelected = ((PayWayEntity) item).isSelect();
                    break;
                }
            }
            if (noBalanceSelected) {
                for (Object item : getData()) {
                    // && binds tighter than ||, so this skips payWay 0 entries and any row that is
                    // not a PayWayEntity, such as headers.
                    if (item instanceof PayWayEntity
                            && ((PayWayEntity) item).getPayWay() == 0
                            || !(item instanceof PayWayEntity)) {
                        continue;
                    }
                    if (((PayWayEntity) item).isSelect()) {
                        ((PayWayEntity) item).setSelect(false);
                        notifyDataSetChanged();
                        // Stops after the first cleared entry, so one call deselects at most one
                        // other method.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void bindHolder(BaseRecycleViewHolder holder, int pos) {
        holder.bind(getRawItem(pos));
        if (holder instanceof PayWayViewHolder) {
            holder.itemView.setOnClickListener(v -> onPayWayClick(holder, v));
        }
    }

    private void onPayWayClick(BaseRecycleViewHolder holder, View v) {
        // The item is read by adapter position at tap time. Anything that is not a PayWayEntity
        // ends the handler before any state or listener is touched.
        Object rawItem = getItem(holder.getAdapterPosition());
        PayWayEntity item = rawItem instanceof PayWayEntity ? (PayWayEntity) rawItem : null;
        if (item == null) return;
        // 余额不足时，点击 payWay 为 0 的项只切换其自身的选中状态
        if (balanceInsufficient && item.getPayWay() == 0) {
            // The new state is the opposite of what the checkbox shows, so repeated taps toggle
            // this entry without touching the others.
            item.setSelect(!((PayWayViewHolder) holder).payWayCheckBox.isChecked());
        } else {
            // An entry that is already selected stays selected, so tapping it again does not clear
            // it. For example, with enough balance, A selected and B tapped: B becomes selected
            // and A, including a payWay 0 entry, is cleared. With insufficient balance, a selected
            // payWay 0 entry is kept.
            if (!item.isSelect()) {
                item.setSelect(!((PayWayViewHolder) holder).payWayCheckBox.isChecked());
            }
            // 取消其他项的选中状态，余额不足时保留 payWay 为 0 的项
            for (Object payWayItem : getData()) {
                if (payWayItem instanceof PayWayEntity) {
                    PayWayEntity payWayEntity = (PayWayEntity) payWayItem;
                    if (payWayEntity == item
                            || (payWayEntity.getPayWay() == 0
                            && balanceInsufficient)) {
                        continue;
                    }
                    payWayEntity.setSelect(false);
                }
            }
        }
        // The whole list is refreshed because a single tap can change several rows.
        notifyDataSetChanged();
        dispatchViewClick(v, holder);
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        // Type 1 gives a header holder; any other type, including the fallback 0 from getItemType,
        // gives a choice row.
        return viewType == 1 ? new PayWayHeaderViewHolder(parent.getContext()) : new PayWayViewHolder(parent.getContext());
    }

    @Override
    public int getItemType(int position) {
        try {
            // If the lookup throws, type 0 is returned, and createHolder turns that into a choice
            // row.
            return getRawItem(position) instanceof PayWayHeaderEntity ? 1 : 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    static class PayWayViewHolder extends BaseRecycleViewHolder<PayWayEntity> {
        @BindView(R.id.payIcon)
        ImageView payIcon;
        @BindView(R.id.payWayTV)
        TextView payWayTV;
        @BindView(R.id.payWayCheckBox)
        CheckBox payWayCheckBox;

        PayWayViewHolder(Context ctx) {
            super(ctx);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_recycler_item_pay_way;
        }

        @Override
        public void bind(PayWayEntity bindData) {
            payWayTV.setText(bindData.title);
            payIcon.setImageResource(bindData.resIcon);
            // The checkbox only mirrors the entity's selection; selection changes come through
            // onPayWayClick.
            payWayCheckBox.setChecked(bindData.isSelect());
            // 复选框本身不可点击，点击由整项处理
            if (payWayCheckBox.isChecked()) {
                payWayCheckBox.setClickable(false);
            } else {
                payWayCheckBox.setClickable(false);
            }
        }

    }

    static class PayWayHeaderViewHolder extends BaseRecycleViewHolder<PayWayHeaderEntity> {
        @BindView(R.id.subTitleTv)
        TextView subTitleTv;

        PayWayHeaderViewHolder(Context ctx) {
            super(ctx);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_recycler_item_pay_way_sticky;
        }

        @Override
        public void bind(PayWayHeaderEntity bindData) {
            // A header row shows only its title.
            subTitleTv.setText(bindData.headerTitle);
        }

    }
}
