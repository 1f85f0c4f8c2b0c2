/*
 * Carries a list of money-flow records across an Android Parcel, each record being a code, a date,
 * a timestamp and thirteen in/out/net amounts. The outer entity hands its list to Parcel.writeList
 * and readList, which write and restore each AMoneyFlowInfo through that class's own
 * writeToParcel, Parcel constructor and CREATOR. Each record writes its fields as strings and
 * doubles in a fixed sequence that its constructor reads back in the same sequence, so any field
 * added or moved must change both places together.
 */
package com.qualeno.quotes.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AMoneyFlowEntity implements Parcelable {


    /**
     * Null until setData or the Parcel constructor assigns it; the Parcel constructor always
     * leaves a non-null list, empty if nothing was written.
     */
    private List<AMoneyFlowInfo> data;

    public static final Creator<AMoneyFlowEntity> CREATOR = new Creator<AMoneyFlowEntity>() {
        @Override
        public AMoneyFlowEntity createFromParcel(Parcel source) {
            return new AMoneyFlowEntity(source);
        }

        @Override
        public AMoneyFlowEntity[] newArray(int size) {
            return new AMoneyFlowEntity[size];
        }
    };

    public List<AMoneyFlowInfo> getData() {
        return data;
    }

    public void setData(List<AMoneyFlowInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class name, so readList can later find
        // AMoneyFlowInfo.CREATOR through reflection.
        dest.writeList(this.data);
    }

    public AMoneyFlowEntity() {
    }

    protected AMoneyFlowEntity(Parcel in) {
        // readList appends into an existing list rather than returning one, which is why a fresh
        // ArrayList is created first; the class loader is passed so the element class named in the
        // Parcel can be resolved.
        this.data = new ArrayList<AMoneyFlowInfo>();
        in.readList(this.data, AMoneyFlowInfo.class.getClassLoader());
    }

    /**
     * One money-flow record for a code and date; every amount is a double, and the default
     * constructor leaves them all at 0.0 and the strings null.
     */
    public static class AMoneyFlowInfo implements Parcelable {

        private String code;
        private String date;
        private double main_in;
        private double main_out;
        private double retail_in;
        private double retail_out;
        private double net_inflow;
        private double super_big_in;
        private double super_big_out;
        private double big_in;
        private double big_out;
        private double medium_in;
        private double medium_out;
        private double small_in;
        private double small_out;
        private String timestamp;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getMain_in() {
            return main_in;
        }

        public void setMain_in(double main_in) {
            this.main_in = main_in;
        }

        public double getMain_out() {
            return main_out;
        }

        public void setMain_out(double main_out) {
            this.main_out = main_out;
        }

        public double getRetail_in() {
            return retail_in;
        }

        public void setRetail_in(double retail_in) {
            this.retail_in = retail_in;
        }

        public double getRetail_out() {
            return retail_out;
        }

        public void setRetail_out(double retail_out) {
            this.retail_out = retail_out;
        }

        public double getNet_inflow() {
            return net_inflow;
        }

        public void setNet_inflow(double net_inflow) {
            this.net_inflow = net_inflow;
        }

        public double getSuper_big_in() {
            return super_big_in;
        }

        public void setSuper_big_in(int super_big_in) {
            this.super_big_in = super_big_in;
        }

        public double getSuper_big_out() {
            return super_big_out;
        }

        public void setSuper_big_out(int super_big_out) {
            this.super_big_out = super_big_out;
        }

        public double getBig_in() {
            return big_in;
        }

        public void setBig_in(double big_in) {
            this.big_in = big_in;
        }

        public double getBig_out() {
            return big_out;
        }

        public void setBig_out(double big_out) {
            this.big_out = big_out;
        }

        public double getMedium_in() {
            return medium_in;
        }

        public void setMedium_in(double medium_in) {
            this.medium_in = medium_in;
        }

        public double getMedium_out() {
            return medium_out;
        }

        public void setMedium_out(double medium_out) {
            this.medium_out = medium_out;
        }

        public double getSmall_in() {
            return small_in;
        }

        public void setSmall_in(double small_in) {
            this.small_in = small_in;
        }

        public double getSmall_out() {
            return small_out;
        }

        public void setSmall_out(double small_out) {
            this.small_out = small_out;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fixed write order: code, date, the thirteen doubles from main_in through small_out,
            // then timestamp; the Parcel constructor below must read in exactly this order.
            dest.writeString(this.code);
            dest.writeString(this.date);
            dest.writeDouble(this.main_in);
            dest.writeDouble(this.main_out);
            dest.writeDouble(this.retail_in);
            dest.writeDouble(this.retail_out);
            dest.writeDouble(this.net_inflow);
            dest.writeDouble(this.super_big_in);
            dest.writeDouble(this.super_big_out);
            dest.writeDouble(this.big_in);
            dest.writeDouble(this.big_out);
            dest.writeDouble(this.medium_in);
            dest.writeDouble(this.medium_out);
            dest.writeDouble(this.small_in);
            dest.writeDouble(this.small_out);
            dest.writeString(this.timestamp);
        }

        public AMoneyFlowInfo() {
        }

        /**
         * Reads back in the same order writeToParcel wrote; Parcel fields carry no names, so a
         * mismatch silently puts values into the wrong fields.
         */
        protected AMoneyFlowInfo(Parcel in) {
            this.code = in.readString();
            this.date = in.readString();
            this.main_in = in.readDouble();
            this.main_out = in.readDouble();
            this.retail_in = in.readDouble();
            this.retail_out = in.readDouble();
            this.net_inflow = in.readDouble();
            this.super_big_in = in.readDouble();
            this.super_big_out = in.readDouble();
            this.big_in = in.readDouble();
            this.big_out = in.readDouble();
            this.medium_in = in.readDouble();
            this.medium_out = in.readDouble();
            this.small_in = in.readDouble();
            this.small_out = in.readDouble();
            this.timestamp = in.readString();
        }

        /**
         * Needed for readList in the outer class, which finds this static field by reflection to
         * rebuild each record.
         */
        public static final Creator<AMoneyFlowInfo> CREATOR = new Creator<AMoneyFlowInfo>() {
            @Override
            public AMoneyFlowInfo createFromParcel(Parcel source) {
                return new AMoneyFlowInfo(source);
            }

            @Override
            public AMoneyFlowInfo[] newArray(int size) {
                return new AMoneyFlowInfo[size];
            }
        };
    }
}
