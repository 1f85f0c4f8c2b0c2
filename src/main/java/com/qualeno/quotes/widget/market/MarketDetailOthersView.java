/*
 * Shows one product's trade-status time line, an optional tip, and a horizontal strip of tag
 * images, with a popup grid of the same tags. setProdCode starts a tag request on an io thread and
 * delivers the result on the main thread to setImgTags, which fills both the strip adapter and the
 * popup content. Tapping this view, or a near-stationary tap on the strip, toggles the popup below
 * this view. Detaching cancels an unfinished request and flags it, so reattaching issues it again
 * for the stored product code.
 */
package com.qualeno.quotes.widget.market;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.fund.MarketTagRequest;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.model.QuotesGroupEntity;
import com.qualeno.quotes.model.QuotesGroupMapEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MarketDetailOthersView extends FrameLayout {

    @BindView(R2.id.text_trade_time)
    TextView textTradeTime;

    @BindView(R2.id.text_tips)
    TextView textTips;

    @BindView(R2.id.rcyView_tags)
    MarketTagsRecyclerView mSmallRecyclerView;

    /**
     * One popup instance is built in init and reused; the click listeners toggle it and setImgTags
     * refreshes its content.
     */
    private PopupWindow mPopupWindow;
    private MarketTagsPopContentView mPopContentView;

    private TagAdapter mAdapter;

    private String prodCode;

    /**
     * Holds the current tag request, or null when none has been started or it was cancelled.
     */
    private Disposable mTagDisposable;
    /**
     * True only after a detach cancelled an unfinished request; every setProdCode call clears it.
     */
    private boolean mTagRequestPending;

    public MarketDetailOthersView(Context context) {
        this(context, null);
    }

    public MarketDetailOthersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketDetailOthersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root returns this view, so ButterKnife binds the fields on
        // the widget itself, and they are null before this line.
        View view = inflate(context, R.layout.quotes_view_market_info_others, this);
        ButterKnife.bind(view);

        mSmallRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new TagAdapter();
        mSmallRecyclerView.setAdapter(mAdapter);

        mPopContentView = new MarketTagsPopContentView(context);
        // The popup spans the full width, and its height wraps the tag grid.
        mPopupWindow = new PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // A focusable popup receives key input, so the back key dismisses it instead of reaching
        // the activity.
        mPopupWindow.setFocusable(true);
        //点击外部消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置动画
        mPopupWindow.setAnimationStyle(0);

        // Touching the dark area below the grid closes the popup.
        mPopContentView.setIDarkBgViewClickListener(view1 -> mPopupWindow.dismiss());
        setOnClickListener(v -> showOrDismissPop());
        // Touches on the strip are handled by the RecyclerView and do not reach this view's click
        // listener, so the strip reports taps through its own callback to toggle the popup too.
        mSmallRecyclerView.setSimulateClickCallback(() -> showOrDismissPop());
    }

    private void showOrDismissPop() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(this);
        }
    }

    /**
     * The text is the status title, two spaces, then update_time formatted as "MM-dd HH:mm:ss".
     */
    public void setTradesInfo(MarketNormalEntity entity) {
        String title = getTimeTradeTitle(getContext(), entity);
        String time = DateUtils.formatDate("MM-dd HH:mm:ss", entity.update_time);
        textTradeTime.setText(String.format("%s  %s", title, time));
    }

    /**
     * A null or unlisted status falls back to the generic update label, and "ENDTR" and "BREAK"
     * share one string.
     */
    private static String getTimeTradeTitle(Context context, MarketNormalEntity entity) {
        String title;
        if (entity.trade_status == null) {
            title = ResourceUtils.getString(R.string.market_update_time);
        } else {
            switch (entity.trade_status) {
                case "TRADE":
                    title = ResourceUtils.getString(R.string.market_update_time_trade);
                    break;
                case "ENDTR":
                    title = ResourceUtils.getString(R.string.market_update_time_break);
                    break;
                case "BREAK":
                    title = ResourceUtils.getString(R.string.market_update_time_break);
                    break;
                case "HALT":
                    title = ResourceUtils.getString(R.string.market_update_time_halt);
                    break;
                case "OCALL":
                    title = ResourceUtils.getString(R.string.market_update_time_ocall);
                    break;
                default:
                    title = ResourceUtils.getString(R.string.market_update_time);
                    break;
            }
        }
        return title;
    }

    /**
     * A null or empty tip leaves the current text and visibility as they are; only a non-empty tip
     * shows the label.
     */
    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            textTips.setVisibility(VISIBLE);
            textTips.setText(tips);
        }
    }

    /**
     * The previous request is disposed first, so a late response for an old code is not delivered.
     * An empty code starts nothing and leaves the tags already shown.
     */
    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
        mTagRequestPending = false;
        if (mTagDisposable != null) {
            mTagDisposable.dispose();
            mTagDisposable = null;
        }
        if (!TextUtils.isEmpty(this.prodCode)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("key_prod_code", this.prodCode);
            // The code goes to MarketTagRequest under "key_prod_code". Errors are swallowed, so a
            // failed request leaves the previous tags in place.
            mTagDisposable = new MarketTagRequest(mBundle).toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setImgTags, throwable -> { });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This re-runs the request that the detach cancelled, using the product code stored before
        // the detach.
        if (mTagRequestPending) {
            setProdCode(prodCode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a request still running counts as pending; a finished one already reports disposed
        // and leaves the flag unset.
        if (mTagDisposable != null && !mTagDisposable.isDisposed()) {
            mTagDisposable.dispose();
            mTagRequestPending = true;
        }
        mTagDisposable = null;
        super.onDetachedFromWindow();
    }

    /**
     * The response map is keyed by product code. A missing entry leaves both tag lists unchanged,
     * and when an entry exists the same list instance goes to the strip and the popup.
     */
    private void setImgTags(QuotesGroupMapEntity quotesGroupMapEntity) {
        QuotesGroupEntity quotesGroupEntity = quotesGroupMapEntity.groupsById.get(prodCode);
        if (quotesGroupEntity != null) {
            List<QuotesGroupEntity.QuotesGroupItem> list = quotesGroupEntity.items;
            mAdapter.setTags(list);
            // Returns the strip to its first tag so a new product does not keep the old scroll
            // offset.
            mSmallRecyclerView.scrollToPosition(0);
            mPopContentView.setData(list);
        }
    }

    /**
     * Backs the horizontal strip with one small image per tag; the list is replaced whole through
     * setTags.
     */
    static class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        private List<QuotesGroupEntity.QuotesGroupItem> tags;

        public void setTags(List<QuotesGroupEntity.QuotesGroupItem> tags) {
            this.tags = tags;
            notifyDataSetChanged();
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            bindTagHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows, so the strip shows nothing before the first
            // result.
            return tags == null || tags.isEmpty() ? 0 : tags.size();
        }

        public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stock_tag_img, parent, false);
            return new TagViewHolder(view);
        }

        public void bindTagHolder(TagViewHolder holder, int position) {
            // This guard keeps a bind from running while no list is set.
            if (tags != null && !tags.isEmpty()) {
                holder.bindTag(tags.get(position));
            }
        }

        static class TagViewHolder extends RecyclerView.ViewHolder {

            private WscnImageView image;

            TagViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img_stock_tag);
            }

            public void bindTag(QuotesGroupEntity.QuotesGroupItem tag) {
                // The tag's code is passed as the image source, and the placeholder shows until it
                // loads.
                ImageLoader.load(tag.code, image, R.mipmap.wscn_default_placeholder);
            }

        }

    }

}
