/*
 * Describes a cart order by its cart ids and an optional coupon id. The ids are kept as a list,
 * can be set one at a time or as a list, and are returned as an int array.
 */
package com.qualeno.order.model.confirmorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PremiumCartOrderEntity implements Parcelable {

    private List<Integer> cartIds;

    public String couponId;

    public boolean isCartIdEmpty(){
        return cartIds==null||cartIds.isEmpty();
    }

    public PremiumCartOrderEntity(){}


    public int[] getCartId(){
        // Copies and unboxes the ids into a new array, e.g. [4, 7] gives {4, 7}. A null list gives
        // null, and an empty list gives an empty array.
        if(cartIds==null){return null;}

        int [] ids=new int[cartIds.size()];

        for (int i=0;i<cartIds.size();i++){
            ids[i]=cartIds.get(i);
        }
        return ids;
    }

    public void setCartId(int cartId){
        // Replaces any earlier ids with a new list holding only this one.
        List<Integer> list=new ArrayList<>();
        list.add(cartId);
        setCartIds(list);
    }

    public void setCartIds(List<Integer> cartIds){
        // Keeps the caller's list itself, so later changes to that list show through here.
        this.cartIds=cartIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeList(this.cartIds);
    }

    protected PremiumCartOrderEntity(Parcel in) {
        this.couponId = in.readString();
        this.cartIds = new ArrayList<Integer>();
        // A null list written by writeList comes back empty here, so cartIds is never null after
        // reading from a Parcel.
        in.readList(this.cartIds, Integer.class.getClassLoader());
    }

    public static final Creator<PremiumCartOrderEntity> CREATOR = new Creator<PremiumCartOrderEntity>() {
        public PremiumCartOrderEntity createFromParcel(Parcel source) {
            return new PremiumCartOrderEntity(source);
        }

        public PremiumCartOrderEntity[] newArray(int size) {
            return new PremiumCartOrderEntity[size];
        }
    };
}
