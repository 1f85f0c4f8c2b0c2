/*
 * Group header for an expandable shopping-cart list. It holds a title and its ShoppingCartEntity
 * children, and tells the expandable RecyclerView library to start expanded. Children are added
 * with addCartEntity. checkList then derives the title and two flags from them. The flags can only
 * turn on, so checkList must run after all children are added. The whole state is Parcelable,
 * including both derived flags.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

public class CartParentEntity implements Parcelable, ParentListItem {
    public String title;
    public List<ShoppingCartEntity> child;
    //购物车中是否存在参加满减活动的商品
    private boolean hasActivity;
    //购物车中是否存在优惠券商品
    private boolean hasCoupon;

    /**
     * 进行列表检查
     */
    public void checkList(){
        // child must be non-null here, and it stays null until addCartEntity has been called.
        for (ShoppingCartEntity cartEntity : child) {
            // The title ends up as the last child's title: with children titled A and then B, it
            // becomes B.
            title = cartEntity.title;
            // Once any child sets a flag it stays true; nothing here sets it back to false.
            if (cartEntity.activity != null){
                hasActivity = true;
            }
            if (cartEntity.coupon!= null){
                hasCoupon = true;
            }
        }
    }

    public void addCartEntity(ShoppingCartEntity shoppingCartEntity) {
        if (this.child == null) {
            child = new ArrayList<>();
        }
        child.add(shoppingCartEntity);
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    public boolean hasActivity() {
        return hasActivity;
    }

    public boolean hasCoupon() {
        return hasCoupon;
    }

    @Override
    public List<?> getChildItemList() {
        return child;
    }

    public CartParentEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.hasActivity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCoupon ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CartParentEntity(Parcel in) {
        this.title = in.readString();
        this.hasActivity = in.readByte() != 0;
        this.hasCoupon = in.readByte() != 0;
        this.child = in.createTypedArrayList(ShoppingCartEntity.CREATOR);
    }

    public static final Creator<CartParentEntity> CREATOR = new Creator<CartParentEntity>() {
        @Override
        public CartParentEntity createFromParcel(Parcel source) {
            return new CartParentEntity(source);
        }

        @Override
        public CartParentEntity[] newArray(int size) {
            return new CartParentEntity[size];
        }
    };
}
