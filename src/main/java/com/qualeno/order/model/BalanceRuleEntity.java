/*
 * A question and answer pair describing a balance rule. It can be built directly with both strings
 * or restored from a Parcel, which carries question first and answer second.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 余额规则
 */
public class BalanceRuleEntity implements Parcelable {
    public String question;
    public String answer;

    public BalanceRuleEntity() {
    }

    /**
     * Lets rule pairs be built in code without a Parcel; both arguments are stored exactly as
     * given, null included.
     */
    public BalanceRuleEntity(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question);
        dest.writeString(this.answer);
    }

    /**
     * Reads question before answer to match writeToParcel; reversing either side would swap the
     * two texts.
     */
    protected BalanceRuleEntity(Parcel in) {
        this.question = in.readString();
        this.answer = in.readString();
    }

    public static final Creator<BalanceRuleEntity> CREATOR = new Creator<BalanceRuleEntity>() {
        @Override
        public BalanceRuleEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public BalanceRuleEntity[] newArray(int size) {
            return newTypedArray(size);
        }

        public BalanceRuleEntity createEntity(Parcel in) {
            return new BalanceRuleEntity(in);
        }

        public BalanceRuleEntity[] newTypedArray(int size) {
            return new BalanceRuleEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
