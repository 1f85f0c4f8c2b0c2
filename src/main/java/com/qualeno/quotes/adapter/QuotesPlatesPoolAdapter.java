/*
 * Shows a mixed list of String section titles and PlatesPoolEntity rows. getItemType maps a String
 * to type 0 and anything else to type 1. createItemViewHolder turns type 0 into a title holder
 * with its arrow hidden, and any other type into a plate holder. A title click opens the plates
 * pool more screen, and a plate click opens that plate's detail screen.
 */
package com.qualeno.quotes.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.activity.QuotesPlatesDetailActivity;
import com.qualeno.quotes.activity.QuotesPlatesPoolMoreActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesHSPlatesPoolItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalGroupVH;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

public class QuotesPlatesPoolAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuotesNormalGroupVH) {
            QuotesNormalGroupVH groupVH = (QuotesNormalGroupVH) holder;
            groupVH.iconArrow.setVisibility(View.GONE);
            // The cast holds because this holder is only created for type 0, which getItemType
            // gives only to String items.
            final String title = (String) getRawItem(position);
            groupVH.titleTv.setText(title);
            groupVH.itemView.setOnClickListener(v -> openPlatesMore(title, holder, v));
        } else if (holder instanceof QuotesHSPlatesPoolItemVH) {
            ((QuotesHSPlatesPoolItemVH) holder).bind(getRawItem(position));
            // Only the position is captured here. openPlateDetail reads the item again when
            // clicked and casts it to PlatesPoolEntity.
            holder.itemView.setOnClickListener(v -> openPlateDetail(position, holder, v));
        }
    }

    private static void openPlatesMore(String title, RecyclerView.ViewHolder holder, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("plates_more_title", title);
        // The up_down flag is true only when the title equals DOWN_THEME_TITLE.
        bundle.putBoolean("plates_more_up_down", title.equals(ThemeStockListBuilder.DOWN_THEME_TITLE));
        ActivityNavigator.startActivity(holder.itemView.getContext(), QuotesPlatesPoolMoreActivity.class, bundle);
    }

    private void openPlateDetail(int position, RecyclerView.ViewHolder holder, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", ((PlatesPoolEntity) getRawItem(position)).plateName);
        bundle.putLong("plates_detail_id", ((PlatesPoolEntity) getRawItem(position)).plateId);
        ActivityNavigator.startActivity(holder.itemView.getContext(), QuotesPlatesDetailActivity.class, bundle);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a title holder and any other type a plate holder, matching the two results
        // of getItemType.
        if (viewType == 0) {
            return new QuotesNormalGroupVH(parent.getContext());
        } else {
            return new QuotesHSPlatesPoolItemVH(parent.getContext());
        }

    }

    @Override
    public int getItemType(int position) {
        if (getRawItem(position) instanceof String)
            return 0;
        return 1;
    }
}
