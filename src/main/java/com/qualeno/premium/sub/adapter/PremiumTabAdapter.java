/*
 * Feeds the premium tab list, where each item is expected to be a PremiumResourceEntity whose
 * getType value picks the row holder in createItemViewHolder. Items that are not entities fall
 * back to code 16 at position 0 and to 0 elsewhere. Through the f_2 methods it also builds
 * StickyViewHolder rows that show an item's sticky title and an optional link label. a(int) turns
 * the sticky title and type into a long, or returns -1 when there is no title. The constructor
 * calls setFeatureEnabled before any rows are bound.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i.a.f_2;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.adapter.viewholder.ArticleByTopicViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.PremiumEntryViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.PremiumRecyclerViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.PremiumTabViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.PremiumTopViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.TopSaleRecyclerViewHolder;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;

public class PremiumTabAdapter extends BaseRecyclerAdapter implements f_2 {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent, int type) {
        return createStickyViewHolder(parent,type);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {

        bindStickyViewHolder((StickyViewHolder) holder,position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public PremiumTabAdapter() {
        setFeatureEnabled(true);
    }

    public void bindItem(BaseViewHolder<PremiumResourceEntity> holder,int position) {

        // No null check is made on the holder here, unlike bindItem in PremiumArticleAdapter.
        holder.bindData(getItem(position));
    }

    public BaseViewHolder<PremiumResourceEntity> createItemViewHolder(final ViewGroup parent, int viewType) {

        BaseViewHolder<PremiumResourceEntity> holder;
        // Codes 10, 11 and 17 share one recycler holder, and any unlisted code, including the
        // fallback 0, gets PremiumTabViewHolder. For example, a String at position 3 maps to 0 and
        // then to the default branch, while a String at position 0 maps to 16 and gets
        // PremiumTopViewHolder.
        switch (viewType) {
            case 10:
            case 11:
            case 17:
                holder = new PremiumRecyclerViewHolder(parent.getContext());
                break;
            case 12:
                holder = new PremiumTabViewHolder(parent.getContext());
                break;
            case 13:
                holder = new TopSaleRecyclerViewHolder(parent.getContext());
                break;
            case 14:
                holder = new ArticleByTopicViewHolder(parent.getContext());
                break;
            case 15:
                holder = new PremiumEntryViewHolder(parent.getContext());
                break;
            case 16:
                holder = new PremiumTopViewHolder(parent.getContext());
                break;
            default:
                holder = new PremiumTabViewHolder(parent.getContext());
                break;
        }

        return holder;
    }

    @Override
    public int getItemType(int position) {
        try {
            // A non-entity item throws ClassCastException and a null item throws
            // NullPointerException on getType; both land in the fallback below.
            return ((PremiumResourceEntity) getItem(position)).getType();
        } catch (Exception e) {
            return getFallbackType(position);
        }
    }

    // Used when the item is not a PremiumResourceEntity: the first position gets the top view.
    private int getFallbackType(int position) {
        if (position == 0) {
            return 16;
        }
        return 0;
    }

    @Override
    public long a(int position) {
        // Unlike getItemType, this method does not catch a non-entity item, so it expects every
        // position it is asked about to hold a PremiumResourceEntity or null.
        PremiumResourceEntity object = (PremiumResourceEntity) getItemSafely(position);
        if(object!=null&&!TextUtils.isEmpty(object.getStickyTitle())){

            int type = object.getType();
            int titleHashCode = object.getStickyTitle().hashCode();
            // Items that share a sticky title and type get the same id; for example, a title hash
            // of 100 and type 12 give 112. The sum is int arithmetic and can wrap, and Math.abs
            // leaves Integer.MIN_VALUE negative.
            return Math.abs(titleHashCode+type);

        }

        return -1;
    }

    public StickyViewHolder createStickyViewHolder(ViewGroup parent, int type) {
        return new StickyViewHolder(parent.getContext());
    }

    public void bindStickyViewHolder(StickyViewHolder holder, int position) {

        // A bad cast, or a null item failing inside bindData, is printed and swallowed, and the
        // holder keeps showing its previous content.
        try {
            PremiumResourceEntity object = (PremiumResourceEntity) getItemSafely(position);
            holder.bindData(object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public static class StickyViewHolder extends BaseViewHolder<PremiumResourceEntity>{


        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.introduceTv)
        TextView introduceTv;

        StickyViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_recycler_sticky_tab;
        }

        @Override
        public void bindData(PremiumResourceEntity object) {

            titleTv.setText(object.getStickyTitle());

            // The label appears only when the item has a URL; otherwise it is removed from the
            // layout.
            if(TextUtils.isEmpty(object.getUrl())){
                introduceTv.setVisibility(View.GONE);
            }else {

                if(!TextUtils.isEmpty(object.getRightText())){
                    // The right text and the arrow icon string are joined by one space; for
                    // example, a right text of More yields More, a space, then the icon.
                    String format = StringFormatter.format("%s %s",object.getRightText(),ResourceUtils.getString(ResourceIds.StringRes.icon_arrow_right));
                    introduceTv.setText(format);
                }else {
                    // This setText overload takes a string resource id, not text.
                    introduceTv.setText(ResourceIds.StringRes.premium_intro);
                }

                introduceTv.setVisibility(View.VISIBLE);
            }

            // The colours are set on every bind to fixed day-mode resources, so a recycled view
            // gets the same title colour and background each time.
            titleTv.setTextColor(ContextCompat.getColor(context, ResourceIds.Color2.day_mode_text_color));
            itemView.setBackgroundColor(ContextCompat.getColor(context, ResourceIds.Color2.day_mode_background_color));
        }
    }
}
