/*
 * Builds the confirm-order list from a mixed list of model objects, choosing a row view for each
 * item by its class. getItemType maps each entity class to a number from 1 to 7. createItemHolder
 * maps the same numbers to holder classes, and bindItemHolder passes the raw item to the holder's
 * bind. The two tables must be changed together: an entity class missing from getItemType gets
 * type -1, and no holder is created for it.
 */
package com.qualeno.order.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.holder.DividerViewHolder;
import com.qualeno.global.model.GapEntity;
import com.qualeno.order.holder.ConfirmOrderVipViewHolder;
import com.qualeno.order.holder.DiscountViewHolder;
import com.qualeno.order.holder.DistributionViewHolder;
import com.qualeno.order.holder.GlobalCouponViewHolder;
import com.qualeno.order.holder.ShoppingCartViewHolder;
import com.qualeno.order.holder.TotalPriceViewHolder;
import com.qualeno.order.model.price.ConfirmDistributionEntity;
import com.qualeno.order.model.price.ConfirmOrderVipEntity;
import com.qualeno.order.model.price.ConfirmTotalPriceEntity;
import com.qualeno.order.model.price.DiscountAllEntity;
import com.qualeno.order.model.price.DiscountInfoEntity;
import com.qualeno.order.model.price.ProductInfoEntity;

public class ConfirmOrderAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Every holder built by createItemHolder is a BaseRecycleViewHolder, so this cast holds
        // for the types this adapter creates.
        bindItemHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItemHolder(BaseRecycleViewHolder holder, int position) {
        // A null holder, such as one for an unknown type, is skipped instead of bound.
        if (holder != null) {
            holder.bind(getRawItem(position));
        }
    }

    public BaseRecycleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ShoppingCartViewHolder(parent.getContext());
        } else if (viewType == 2) {
            return new DiscountViewHolder(parent.getContext());
        } else if (viewType == 3) {
            return new ConfirmOrderVipViewHolder(parent.getContext());
        } else if (viewType == 4) {
            return new TotalPriceViewHolder(parent.getContext());
        } else if (viewType == 5) {
            return new DividerViewHolder(parent.getContext(), 0, 0);
        } else if (viewType == 6) {
            return new GlobalCouponViewHolder(parent.getContext());
        } else if (viewType == 7) {
            return new DistributionViewHolder(parent.getContext());
        }
        // Any number outside 1 to 7, including the -1 that getItemType gives an unknown entity,
        // yields no holder.
        return null;
    }

    @Override
    public int getItemType(int position) {
        // An item that is not Parcelable makes this cast throw; a null item passes the cast,
        // matches no check and falls through to -1.
        Parcelable entity = (Parcelable) getRawItem(position);
        // Checks run in this order and the first match wins, so an object matching several of
        // these classes gets the earliest number; a GapEntity, for example, returns 5.
        if (entity instanceof ProductInfoEntity) {
            return 1;
        } else if (entity instanceof DiscountInfoEntity) {
            return 2;
        } else if (entity instanceof ConfirmOrderVipEntity) {
            return 3;
        } else if (entity instanceof ConfirmTotalPriceEntity) {
            return 4;
        } else if (entity instanceof GapEntity) {
            return 5;
        } else if (entity instanceof DiscountAllEntity) {
            return 6;
        } else if (entity instanceof ConfirmDistributionEntity) {
            return 7;
        }
        return -1;
    }
}
