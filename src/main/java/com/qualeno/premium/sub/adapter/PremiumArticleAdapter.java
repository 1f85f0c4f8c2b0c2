/*
 * Feeds a RecyclerView of purchased content and picks each row's holder by the runtime class of
 * its item: PurchasedEntity items become premium cards, PurchaseArticleEntity items become article
 * rows and String items become header rows. getItemType produces the codes and
 * createItemViewHolder turns them into holders. The f_2 methods build and bind a separate
 * HeaderViewHolder, and a(int) puts every article under id 1. createLayoutManager returns a
 * three-column grid whose span lookup reads this adapter's items, so premium cards sit three to a
 * row.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i.a.f_2;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.adapter.viewholder.PurchasedArticleViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.PurchasedPremiumViewHolder;
import com.qualeno.premium.sub.model.PurchaseArticleEntity;

public class PremiumArticleAdapter extends BaseRecyclerAdapter implements f_2 {

    /**
     * Row type codes returned by getItemType. noneType marks a null or unrecognised item, and
     * createItemViewHolder falls back to the article holder for it.
     */
    private final int noneType = -1;
    private final int headerType = 0;
    private final int articleType = 1;
    private final int premiumType = 2;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent,viewType);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int type) {
        return createHeaderViewHolder(parent,type);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders built by a(ViewGroup, int), which always returns a
        // HeaderViewHolder.
        bindHeader((HeaderViewHolder) holder,position);
    }

    public void bindItem(BaseViewHolder holder,int position) {

        // A null holder is skipped. The item is passed untyped, so each holder's bindData receives
        // whatever class sits at that position.
        if (null != holder) {
            Object object = getItem(position);
            holder.bindData(object);
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == articleType) {

            return new PurchasedArticleViewHolder(parent.getContext());
        } else if (viewType == premiumType) {

            return new PurchasedPremiumViewHolder(parent.getContext());
        } else if (viewType == headerType) {

            return new HeaderViewHolder(parent.getContext());
        }
        // Unmatched codes, including noneType, get an article holder; for example, a null item
        // yields -1 and still shows as an article row.
        return new PurchasedArticleViewHolder(parent.getContext());
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int type) {
        return new HeaderViewHolder(parent.getContext());
    }

    public void bindHeader(HeaderViewHolder holder, int position) {
        // The position is not used: every header shows the same premium_article string with both
        // margins visible.
        holder.bindData(ResourceUtils.getString(ResourceIds.StringRes.premium_article));
        holder.setMarginsVisible(true);
    }

    // All articles share one sticky header; other items have none.
    @Override
    public long a(int position) {

        if (getItemSafely(position) instanceof PurchaseArticleEntity)
            return 1;

        return -1;
    }

    @Override
    public int getItemType(int viewType) {
        // The argument is used as an item position. PurchasedEntity is tested first, so an item
        // that passes more than one check is typed as premium; a null item returns noneType.
        Object object = getItem(viewType);
        if (object != null) {
            if (object instanceof PurchasedEntity) {
                return premiumType;
            } else if (object instanceof PurchaseArticleEntity) {
                return articleType;
            } else if (object instanceof String) {
                return headerType;
            }
        }
        return noneType;
    }

    public GridLayoutManager createLayoutManager(Context context) {

        // Three spans per row: a PurchasedEntity takes one span, so three premium cards share a
        // row, while headers, articles and null positions take all three and sit alone.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object object = getItemSafely(position);
                if(object!=null&&object instanceof PurchasedEntity){
                    return 1;
                }

                return 3;
            }
        });
        return layoutManager;
    }

    public static class HeaderViewHolder extends BaseViewHolder<String> {

        @BindView(R2.id.title)
        public TextView title;
        @BindView(R2.id.bottomMargin)
        public View bottomMargin;
        @BindView(R2.id.topMargin)
        public View topMargin;

        public HeaderViewHolder(Context context) {
            super(context);
            // Binding runs after super because the views are looked up inside itemView, which the
            // super constructor chain sets.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_view_header_article;
        }

        @Override
        public void bindData(String text) {
            title.setText(text);
        }

        public void setMarginsVisible(boolean visible) {
            // GONE rather than INVISIBLE, so hidden margins take no space; both margins always
            // change together.
            topMargin.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomMargin.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
