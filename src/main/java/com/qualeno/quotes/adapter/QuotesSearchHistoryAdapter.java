/*
 * Shows recently searched quotes as rows with a name, a code and a follow toggle, and opens a
 * quote when a row is tapped. Each bind reads the follow state in one of two ways. Entries whose
 * market type is FUND are checked against a FundMySelectControl view model, and all other entries
 * go through a CustomStockController check. updateFollowState then repaints the toggle. A toggle
 * tap calls the adapter-level customChangeListener, which raises the shared isChangingCustom flag
 * so the next state update shows an add or delete toast. A row tap routes to the quote and records
 * the entry in the search history again.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.control.CustomStockController;
import com.qualeno.quotes.control.FundMySelectControl;
import com.qualeno.quotes.control.StatusCallback;
import com.qualeno.quotes.fund2.FundWatchlistHelper;
import com.qualeno.quotes.fund2.QuotesSearchHistory;
import com.qualeno.quotes.fund2.ToastHelper;
import com.qualeno.quotes.model.QuotesSearchHistoryEntity;

public class QuotesSearchHistoryAdapter extends HeaderFooterAdapter<QuotesSearchHistoryEntity, QuotesSearchHistoryAdapter.QuotesSearchHistoryViewHolder> {

    /**
     * Shared by every holder. It is true between a toggle tap and the next updateFollowState,
     * which reads it to decide on a toast and then resets it.
     */
    private boolean isChangingCustom;
    /**
     * Replaced on every bindFollowState call by a lambda that sets isChangingCustom, so a tap on
     * any row raises the flag before the follow state changes.
     */
    private CustomChangeListener customChangeListener;

    @Override
    public QuotesSearchHistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuotesSearchHistoryViewHolder(parent.getContext());
    }


    public class QuotesSearchHistoryViewHolder extends BaseRecycleViewHolder<QuotesSearchHistoryEntity> {

        @BindView(R2.id.tv_stock_name)
        TextView mTvStockName;

        @BindView(R2.id.tv_stock_symbol)
        TextView mTvStockSymbol;

        @BindView(R2.id.ic_search_history_change_symbol)
        IconView mIcChangeSymbol;

        @BindView(R2.id.ic_search_history_change_text)
        TextView mTvChangeContent;
        @BindView(R2.id.rl_custom_change)
        RelativeLayout mRlCustomChange;
        private FundMySelectControl fundControl;
        private QuotesSearchHistoryEntity boundData;

        QuotesSearchHistoryViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
            // The context is cast to ViewModelStoreOwner, so it must be an activity or another
            // owner. Holders built from the same owner share one FundMySelectControl instance.
            fundControl = new ViewModelProvider((ViewModelStoreOwner) context).get(FundMySelectControl.class);
        }

        @Override
        public int getLayoutId() {
            return R.layout.quotes_recycler_item_search_histoty;
        }

        @Override
        public void bind(final QuotesSearchHistoryEntity data) {
            // Kept so the asynchronous stock check can drop results that arrive after this holder
            // was rebound to another entry.
            boundData = data;
            mTvStockName.setText(data.getStockName());
            // A null or empty symbol falls back to the product code for the second text line.
            if (data.getSymbol() == null || data.getSymbol().isEmpty()) {
                mTvStockSymbol.setText(data.getProdCode());
            } else {
                mTvStockSymbol.setText(data.getSymbol());
            }
            bindFollowState(data);
        }

        private void bindFollowState(final QuotesSearchHistoryEntity data) {
            // A fresh controller is built on every bind for this entry's product code, and its
            // result is passed straight to updateFollowState.
            final CustomStockController customStockController = new CustomStockController(context, data.getProdCode(), new StatusCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    updateFollowState(isSuccess);
                }

                @Override
                public void onFinish() {

                }
            });

            // Clearing the flag here stops an earlier tap from making this bind's initial state
            // update show a toast.
            isChangingCustom = false;
            mRlCustomChange.setOnClickListener(v -> {
                // The flag is raised before the toggle starts, so the state update the toggle
                // produces shows a toast.
                if (customChangeListener != null) {
                    customChangeListener.onChangeCustomListener(true);
                }

                // Funds are toggled through the fund watchlist helper, which reports the new state
                // to updateFollowState. Other markets go through the stock controller built above.
                if (TextUtils.equals(data.getMarketType(), "FUND")) {
                    FundWatchlistHelper.toggleFundSelection(
                            context,
                            fundControl,
                            b -> updateFollowState(b),
                            data.getProdCode()
                    );
                } else {
                    customStockController.start();
                }
            });
            // Every bind replaces the adapter-wide listener, but each version only sets the shared
            // isChangingCustom field, so it does not matter which holder set it last.
            QuotesSearchHistoryAdapter.this.setClickListener(b -> {
                setChangingCustom(b);
            });

            if (TextUtils.equals(data.getMarketType(), "FUND")) {
                String service_prod_code = data.getProdCode();
                // For example A.B.C becomes A.B, and a code with no dot is used unchanged.
                int index = service_prod_code.lastIndexOf(".");

                // Drop everything from the last dot before looking the fund up
                if (index >= 0) {
                    service_prod_code = service_prod_code.substring(0, index);
                }
                // The fund state comes back directly from the view model, so this branch needs no
                // stale-result guard.
                updateFollowState(fundControl.containsFund(service_prod_code));
            } else {
                // The answer arrives through a callback, so it is ignored if the holder was
                // rebound to another entry in the meantime.
                customStockController.checkExists(data.getProdCode(), b -> {
                    if (boundData == data) {
                        updateFollowState(b);
                    }
                });
            }
        }

        private void setChangingCustom(boolean b) {
            isChangingCustom = b;
        }

        /**
         * true paints the followed icon and label in grey, and false paints the add icon and label
         * in the normal text colour. A toast appears only when a tap raised the flag, and the flag
         * is cleared in both cases.
         */
        private void updateFollowState(boolean isSuccess) {
            if (isSuccess) {
                mIcChangeSymbol.setText(R.string.icon_quotes_stock_del);
                mTvChangeContent.setText(ResourceUtils.getString(R.string.quotes_attention_already));
                mIcChangeSymbol.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999));
                mTvChangeContent.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999));
                if (isChangingCustom) {
                    ToastHelper.showAddToast(context);
                }
            } else {
                mIcChangeSymbol.setText(R.string.icon_quotes_stock_add);
                mTvChangeContent.setText(ResourceUtils.getString(R.string.quotes_attention));
                mIcChangeSymbol.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
                mTvChangeContent.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
                if (isChangingCustom) {
                    ToastHelper.showDeleteToast(context);
                }
            }
            isChangingCustom = false;
        }
    }


    @Override
    public void bindItem(QuotesSearchHistoryViewHolder holder, final int position) {
        // The position is captured when the row is bound, and the click later reads whatever item
        // sits at that position.
        holder.bind(getRawItem(position));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(final int position, View view) {
        QuotesSearchHistoryEntity itemData = getRawItem(position);
        MarketRouter.open(view.getContext(), itemData.getProdCode(), itemData.getMarketType());
        // Runs after the quote page is opened. The entry is rebuilt from its name, code, market
        // type and symbol before it is passed to addHistory.
        QuotesSearchHistory.addHistory(new QuotesSearchHistoryEntity(getRawItem(position).getStockName(), getRawItem(position).getProdCode(),
                getRawItem(position).getMarketType(), getRawItem(position).getSymbol()));

    }


    /**
     * Called with true when a follow toggle is tapped.
     */
    public interface CustomChangeListener {
        void onChangeCustomListener(boolean isFinish);
    }

    /**
     * Private, so only holders set it. Each bindFollowState call sets it.
     */
    private void setClickListener(CustomChangeListener customChangeListener) {
        this.customChangeListener = customChangeListener;

    }

}
