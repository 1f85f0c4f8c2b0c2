/*
 * Binds a search result row that shows a security's name and symbol and a toggle for adding it to
 * or removing it from the watchlist. Each bind builds a fresh CustomStockController for the
 * entity, clears the feedback flag and then loads the current watchlist state, so the first paint
 * shows no toast. Securities whose type is "otc_fund" go through FundMySelectControl, and their
 * state is checked against the code with its last dot suffix removed. All other securities go
 * through the controller's checkExists and start. A click first sets showFeedback through the
 * change listener, so the state update that follows the toggle shows an add or delete toast.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.control.CustomStockController;
import com.qualeno.quotes.control.FundMySelectControl;
import com.qualeno.quotes.control.StatusCallback;
import com.qualeno.quotes.fund2.FundWatchlistHelper;
import com.qualeno.quotes.fund2.ToastHelper;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

public class QuotesSearchItemVH extends BaseRecycleViewHolder<MarketNormalEntity> {
    private boolean showFeedback;
    private TextView stockNameView;
    private TextView stockSymbolView;
    private IconView changeSymbolIcon;
    private TextView changeTextView;
    private RelativeLayout changeLayout;
    private ChangeCustomListener changeListener;
    /**
     * Entity from the latest bind. The result of checkExists is applied only while this field
     * still holds the same object.
     */
    private MarketNormalEntity boundEntity;

    public QuotesSearchItemVH(Context context) {
        super(context);
        stockNameView = (TextView) itemView.findViewById(R.id.tv_stock_name);
        stockSymbolView = (TextView) itemView.findViewById(R.id.tv_stock_symbol);
        changeSymbolIcon = (IconView) itemView.findViewById(R.id.ic_search_history_change_symbol);
        changeTextView = (TextView) itemView.findViewById(R.id.ic_search_history_change_text);
        changeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_custom_change);
        // The context must be a ViewModelStoreOwner, such as an activity, or this cast throws.
        // ViewModelProvider then returns the same FundMySelectControl to every caller that uses
        // that owner.
        fundMySelectControl = new ViewModelProvider((ViewModelStoreOwner) context)
                .get(FundMySelectControl.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_recycler_item_search_histoty;
    }

    @Override
    public void bind(MarketNormalEntity object) {
        boundEntity = object;
        stockNameView.setText(object.prod_name);
        stockSymbolView.setText(object.symbol);
        bindEntityActions(object);
    }

    private FundMySelectControl fundMySelectControl;

    private void bindEntityActions(final MarketNormalEntity object) {
        // The callback's onResult repaints the toggle with the outcome of controller.start() when
        // the row is clicked.
        final CustomStockController controller = new CustomStockController(context, object.prod_code,
                new StatusCallback() {
                    @Override
                    public void onResult(boolean result) {
                        updateAttentionState(result);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        // Cleared on every bind so the initial state lookup below paints the toggle without a
        // toast. Only the click path turns it back on.
        showFeedback = false;
        changeLayout.setOnClickListener(v -> {
            // Through the listener registered below, this sets showFeedback to true before the
            // toggle runs, so the repaint that follows shows a toast.
            if (changeListener != null) {
                changeListener.onChangeCustomListener(true);
            }
            // 基金代码特殊处理：用 FundMySelectControl 添加/移除自选
            if (TextUtils.equals(object.securities_type, "otc_fund")) {
                FundWatchlistHelper.toggleFundSelection(context, fundMySelectControl,
                        result -> updateAttentionState(result), object.prod_code);
            } else {
                controller.start();
            }
        });
        // Replaces any earlier listener on each bind. The lambda only records the flag.
        setChangeListener(isAttention -> setShowFeedback(isAttention));

        if (TextUtils.equals(object.securities_type, "otc_fund")) {
            // 基金：去掉最后一个 "." 及其后缀再判断是否已自选
            String code = object.prod_code;
            // Only the final suffix is stripped: a code like 123456.AB becomes 123456, and a code
            // with no dot is used unchanged.
            int dot = code.lastIndexOf(".");
            if (dot >= 0) {
                code = code.substring(0, dot);
            }
            updateAttentionState(fundMySelectControl.containsFund(code));
        } else {
            controller.checkExists(object.prod_code, isAttention -> {
                // Drops a result that arrives after this holder has been rebound to another
                // entity, which would otherwise paint another row's state here.
                if (boundEntity == object) {
                    updateAttentionState(isAttention);
                }
            });
        }
    }

    private void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    /**
     * Repaints icon, label and colors for the given state. It shows a toast only when showFeedback
     * is set, which happens only after a click since the last bind.
     */
    private void updateAttentionState(boolean isAttention) {
        if (isAttention) {
            changeSymbolIcon.setText(R.string.icon_quotes_stock_del);
            changeTextView.setText(ResourceUtils.getString(R.string.quotes_attention_already));
            changeSymbolIcon.setTextColor(ContextCompat.getColor(context,
                    R.color.day_mode_text_color_999999));
            changeTextView.setTextColor(ContextCompat.getColor(context,
                    R.color.day_mode_text_color_999999));
            if (showFeedback) {
                ToastHelper.showAddToast(context);
            }
        } else {
            changeSymbolIcon.setText(R.string.icon_quotes_stock_add);
            changeTextView.setText(ResourceUtils.getString(R.string.quotes_attention));
            changeSymbolIcon.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            changeTextView.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            if (showFeedback) {
                ToastHelper.showDeleteToast(context);
            }
        }
    }


    public void setChangeListener(ChangeCustomListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called with true on every click of the toggle, before the watchlist change is made.
     */
    public interface ChangeCustomListener {
        void onChangeCustomListener(boolean isAttention);
    }

}
