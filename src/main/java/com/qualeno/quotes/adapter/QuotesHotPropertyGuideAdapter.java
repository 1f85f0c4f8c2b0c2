/*
 * Shows a list of hot guide items, each with a name, a symbol and a check icon, and keeps each
 * item's checked flag in step with a CustomStockController's answers for that item's symbol.
 * bindItem passes the item and its position to the holder. The holder asks the controller about
 * the symbol at bind time and starts the controller when the row is tapped. Both answers land in
 * updateCheckState, which redraws the icon, writes the flag back to the data item and reports the
 * new total of checked items to the registered listener.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.control.CustomStockController;
import com.qualeno.quotes.control.StatusCallback;
import com.qualeno.quotes.fund2.DensityUtils;
import com.qualeno.quotes.model.QuotesHotGuideEntity;

public class QuotesHotPropertyGuideAdapter extends HeaderFooterAdapter<QuotesHotGuideEntity.ItemsBean, QuotesHotPropertyGuideAdapter.QuotesHotPropertyGuideViewHolder> {
    /**
     * Read when each holder is built, to size both the row and the divider. Set it before the list
     * creates any holders: holders made earlier keep the old height, and the default of 0 gives
     * rows no height.
     */
    private int itemHeight;
    private OnCheckCountListener checkCountListener;

    @Override
    public void bindItem(QuotesHotPropertyGuideViewHolder holder, int position) {
        holder.bindData(getRawItem(position), position);
    }

    @Override
    public QuotesHotPropertyGuideViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuotesHotPropertyGuideViewHolder(parent.getContext());
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Called after every state change, so the listener always receives the full current total
     * rather than a difference.
     */
    private void notifyCheckCount() {
        if (null != checkCountListener) {
            checkCountListener.onCheckCountListener(countChecked());
        }
    }

    /**
     * Scans every data item, not just the bound rows, so items scrolled off screen still count.
     * For example, three items with the first and third checked give 2.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < getDataCount(); i++) {
            if (getRawItem(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Despite its name, this registers the checked-count listener. Passing null stops the
     * notifications.
     */
    public void setClickListener(OnCheckCountListener listener) {
        this.checkCountListener = listener;
    }

    class QuotesHotPropertyGuideViewHolder extends BaseRecycleViewHolder<QuotesHotGuideEntity.ItemsBean> {
        @BindView(R2.id.tv_stock_name)
        TextView mTvName;
        @BindView(R2.id.tv_stock_symbol)
        TextView mTvSymbol;
        @BindView(R2.id.icon_check)
        TextView mIconCheck;
        @BindView(R2.id.rl_view_parent)
        RelativeLayout mRlViewParent;
        @BindView(R2.id.view_line_vertical)
        View mViewLine;

        QuotesHotPropertyGuideViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(params);

            // The divider is half a dip wide, converted to pixels for the current density, and is
            // as tall as the row.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.context, 0.5f), itemHeight);
            mViewLine.setLayoutParams(lineParams);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_view_hot_property_guide_item;
        }

        /**
         * Left empty because bindItem calls bindData instead, since the check state needs the
         * item's position.
         */
        @Override
        public void bind(QuotesHotGuideEntity.ItemsBean entity) {

        }

        public void bindData(@NonNull QuotesHotGuideEntity.ItemsBean entity, int position) {
            mTvName.setText(entity.getTitle());
            // Falls back to the symbol only when en_name is null; an empty en_name is still shown
            // as it is.
            mTvSymbol.setText(null == entity.getEn_name() ? entity.getSymbol() : entity.getEn_name());

            bindCheckState(entity, position);
        }

        private void bindCheckState(@NonNull QuotesHotGuideEntity.ItemsBean entity, int position) {
            // A new controller is created on every bind for this entity's symbol. Its result
            // callback captures the position from bind time.
            CustomStockController controller = new CustomStockController(context, entity.getSymbol(), new StatusCallback() {
                @Override
                public void onResult(boolean result) {
                    updateCheckState(entity.getSymbol(), result, position);
                }

                @Override
                public void onFinish() {

                }
            });

            // Replaces any click listener left from a previous bind, so a recycled row acts only
            // on its current item.
            mRlViewParent.setOnClickListener(view -> toggleCheck(controller, view));
            // The initial result goes through the same path as a toggle result, so both redraw the
            // icon and update the count.
            controller.checkExists(entity.getSymbol(), aBoolean -> onCheckChanged(entity, position, aBoolean)
            );
        }

        private void toggleCheck(CustomStockController controller, View view) {
            controller.start();
        }

        private void onCheckChanged(@NonNull QuotesHotGuideEntity.ItemsBean entity, int position, boolean isCheck) {
            updateCheckState(entity.getSymbol(), isCheck, position);
        }

        /**
         * position indexes the adapter's raw data, using the same index that bindItem passed in.
         */
        private void updateCheckState(String symbol, boolean isCheck, int position) {
            if (isCheck) {
                mIconCheck.setText(R.string.icon_tag);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.quotesSearchChangeColorAdd));
                getRawItem(position).setCheck(true);

                // The analytics event is sent on every true result, including the initial check
                // made at bind time.
                EventTracker.onEvent(context,"quotation_watchlist_hot", "components", symbol);

            } else {
                mIconCheck.setText(R.string.icon_custom_no_check);
                mIconCheck.setTextColor(ContextCompat.getColor(context, R.color.market_hot_guide_no_check));
                getRawItem(position).setCheck(false);
            }

            // Runs on both branches, so unchecking also lowers the reported count.
            notifyCheckCount();
        }
    }

    public interface OnCheckCountListener {
        void onCheckCountListener(int checkCount);
    }
}
