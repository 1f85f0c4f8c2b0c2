/*
 * Lists balance records (PocketRecordEntity) in a RecyclerView built on HeaderFooterAdapter. The
 * base class's create and bind hooks forward to createHolder and bindViewHolder, which build a
 * BalancePocketItemViewHolder and fill it from the raw item at that position. The holder shows the
 * record's type text, a signed and colored amount, its status text and its creation time. It also
 * maps status and order-type codes to display strings.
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
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.order.R;
import com.qualeno.order.model.PocketRecordEntity;

public class BalancePocketAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindViewHolder(BaseRecycleViewHolder<PocketRecordEntity> holder, int position) {
        holder.bind((PocketRecordEntity) getRawItem(position));
        // Every row gets the same static click handler, which receives only the clicked View.
        holder.itemView.setOnClickListener(BalancePocketAdapter::onItemClick);
    }

    public BaseRecycleViewHolder<PocketRecordEntity> createHolder(ViewGroup parent, int viewType) {
        return new BalancePocketItemViewHolder(parent.getContext());
    }


    private static void onItemClick(View v) {

    }

    public static class BalancePocketItemViewHolder extends BaseRecycleViewHolder<PocketRecordEntity> {

        @BindView(R.id.detailTypeTv)
        TextView detailTypeTv;
        @BindView(R.id.detailTime)
        TextView detailTime;
        @BindView(R.id.detailAmount)
        TextView detailAmount;
        @BindView(R.id.detailProcess)
        TextView detailProcess;


        public BalancePocketItemViewHolder(Context context) {
            super(context);
            // Views are looked up under the inherited contentLayout rather than under itemView.
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_view_balance_item;
        }

        @Override
        public void bind(PocketRecordEntity data) {
            detailTypeTv.setText(data.order_type_text);
            // The amount starts with a minus sign and the 22c730 color, and only order_type
            // INCOME, in any letter case, switches it to a plus sign and the ff435e color. The
            // color is set again on every bind, so a recycled row cannot keep the color of its
            // last record.
            String sign = "-";
            detailAmount.setTextColor(context.getResources().getColor(R.color.day_mode_text_color_22c730));
            if ("INCOME".equalsIgnoreCase(data.order_type)) {
                sign = "+";
                detailAmount.setTextColor(context.getResources().getColor(R.color.day_mode_background_color_ff435e));
            }
            // For example, if PriceFormatter gives "12.00", an INCOME record shows "+12.00" and
            // any other type shows "-12.00".
            detailAmount.setText(sign + PriceFormatter.formatAmount(data.amount));
            detailProcess.setText(data.status_text);
            detailTime.setText(TimeFormatter.format(data.created_at, "yyyy-MM-dd HH:mm"));
        }

        /**
         * Compares status codes without regard to case. SUCCESS maps to the success string, and
         * PENDING maps to the order-type text followed by the processing string. FAIL and
         * INDEFINITEERROR both map to the failed string, and REVIEWING maps to a fixed literal.
         * Any other value, null included, gives an empty string.
         */
        public String getStatusText(PocketRecordEntity entity) {
            if ("SUCCESS".equalsIgnoreCase(entity.status)) {
                return ResourceUtils.getString(R.string.order_success_text);
            }
            if ("PENDING".equalsIgnoreCase(entity.status)) {
                return getOrderTypeText(entity.order_type) + ResourceUtils.getString(R.string.order_processing_text);
            }
            if ("FAIL".equalsIgnoreCase(entity.status)) {
                return ResourceUtils.getString(R.string.order_failed_text);
            }
            if ("INDEFINITEERROR".equalsIgnoreCase(entity.status)) {
                return ResourceUtils.getString(R.string.order_failed_text);
            }
            if ("REVIEWING".equalsIgnoreCase(entity.status)) {
                return "审核中";
            }
            return "";
        }

        /**
         * Returns the income, withdraw or charge-to-balance string for INCOME, TRANSFER or
         * TO_BALANCE in any case. Unknown codes come back unchanged, so null stays null.
         */
        public String getOrderTypeText(String orderType) {
            if ("INCOME".equalsIgnoreCase(orderType)) {
                return ResourceUtils.getString(R.string.order_income_text);
            }
            if ("TRANSFER".equalsIgnoreCase(orderType)) {
                return ResourceUtils.getString(R.string.order_withdraw_text);
            }
            if ("TO_BALANCE".equalsIgnoreCase(orderType)) {
                return ResourceUtils.getString(R.string.order_charge_to_balance);
            }
            return orderType;
        }
    }
}
