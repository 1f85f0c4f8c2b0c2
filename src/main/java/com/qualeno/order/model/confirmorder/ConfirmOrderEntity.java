/*
 * Wraps an order confirmation payload, either a topic order or a cart order, with a numeric type
 * and a virtual flag. Callers set the type and payload through Builder and set the flag through
 * setVirtual. In the Parcel the type comes first, so reading can pick the payload's class loader
 * from ConfirmOrderType.forType before the payload is read.
 */
package com.qualeno.order.model.confirmorder;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmOrderEntity implements Parcelable {

    private Parcelable parcelable;
    private int type;
    /**
     * isVirtual is written to the parcel after the payload.
     */
    private boolean isVirtual;

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public <T extends Parcelable> T getParcelable() {
        // This is an unchecked cast to whatever type the caller assigns the result to. A mismatch
        // shows up as a ClassCastException at the caller.
        return (T) parcelable;
    }

    public int getType() {
        return type;
    }


    public ConfirmOrderEntity() {
    }

    public static class Builder{
        /**
         * build returns this same instance, so setters called after build still change the built
         * entity.
         */
        ConfirmOrderEntity entity =new ConfirmOrderEntity();


        public Builder setType(int type){
            entity.type=type;
            return this;
        }

        public Builder setParcelable(Parcelable parcelable){
            entity.parcelable=parcelable;
            return this;
        }


        public ConfirmOrderEntity build(){
            return entity;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.parcelable, flags);
        dest.writeByte(this.isVirtual ? (byte) 1 : (byte) 0);
    }

    protected ConfirmOrderEntity(Parcel in) {
        this.type = in.readInt();
        // The type must be read before this line, because it chooses the class loader passed to
        // readParcelable.
        this.parcelable = in.readParcelable(ConfirmOrderType.forType(type).getClassLoader());
        this.isVirtual = in.readByte() != 0;
    }

    public static final Creator<ConfirmOrderEntity> CREATOR = new Creator<ConfirmOrderEntity>() {
        public ConfirmOrderEntity createFromParcel(Parcel source) {
            return new ConfirmOrderEntity(source);
        }

        public ConfirmOrderEntity[] newArray(int size) {
            return new ConfirmOrderEntity[size];
        }
    };
}
