/*
 * Wraps the cart items and flattens them into adapter rows made of activity rows, product headers
 * and cart items. Consecutive items with the same product_id are grouped under one header. An
 * activity row is inserted when an item that opens a group carries a non-empty activity id
 * different from the last one. Rows reuse the same instances held in items, and their flags are
 * changed in place.
 */
package com.qualeno.premium.main.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListEntity extends BaseListEntity<ShoppingCartEntity> {

    public List<ShoppingCartEntity> items;

    @Override
    public List<ShoppingCartEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ShoppingCartEntity> results) {
        items = results;
    }

    /**
     * Returns an empty list when items is null or empty. For example, product ids 5, 5, 7 all in
     * activity A give the rows A, header 5, item, item, header 7, item. Header 7 gets no divider
     * because its item has an activity.
     */
    public List<Parcelable> getList(List<Integer> ids){
        List<Parcelable> list = new ArrayList<>();
        if(items == null || items.isEmpty()){
            return list;
        }

        int productId = -1;
        String activityId = "";
        for(int index = 0;index < items.size();index++){
            ShoppingCartEntity cartEntity = items.get(index);
            String itemActivityId = cartEntity.activity != null ? cartEntity.activity.id : "" ;
            if(!TextUtils.isEmpty(itemActivityId) && !TextUtils.equals(activityId,itemActivityId)){
                if(list.size() > 0){
                    // The activity gets a divider only when some row already precedes it.
                    cartEntity.activity.divider = true;
                }
                list.add(cartEntity.activity);
                activityId = itemActivityId;
            }

            int itemProductId = cartEntity.product_id;
            if(itemProductId == productId){
                continue;
            }

            ShoppingCartHeaderEntity headerEntity = cartEntity.getHeader();
            headerEntity.isSold = true;
            if(list.size() > 0 && cartEntity.activity == null){
                headerEntity.divider = true;
            }
            list.add(headerEntity);

            list.add(parseCartEntity(cartEntity,headerEntity,ids));
            productId = itemProductId;
            // consume the following items of the same product under this header
            int size = index + 1;
            for(;size < items.size();size++){
                ShoppingCartEntity cartEntityNext = items.get(size);
                if(cartEntityNext.product_id != productId){
                    break;
                }
                list.add(parseCartEntity(cartEntityNext,headerEntity,ids));
            }
            // Moves index to the last item the inner loop consumed, so the outer increment lands
            // on the next product.
            index = size - 1;
        }
        return list;
    }

    /**
     * Copies any non-null coupon to the header, so the last one in the group wins. Marks the item
     * selected when its id is in ids, and never clears that mark. At the first item that is not
     * sold out, it clears the header's sold flag and copies that item's selection to the header.
     */
    private ShoppingCartEntity parseCartEntity(ShoppingCartEntity entity,ShoppingCartHeaderEntity headerEntity,List<Integer> ids){

        if(entity.coupon !=null){
            headerEntity.coupon = entity.coupon;
        }

        if(ids != null && !ids.isEmpty() && ids.contains(entity.id)){
            entity.is_select_buy = true;
        }

        if(headerEntity.isSold && !entity.isSold()){
            headerEntity.isSold = false;
            headerEntity.select = entity.is_select_buy;
        }

        return entity;
    }
}
