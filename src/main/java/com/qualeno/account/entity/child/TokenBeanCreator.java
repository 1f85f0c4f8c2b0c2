package com.qualeno.account.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TokenBean from a parcel through its Parcel constructor.
 */
class TokenBeanCreator implements Parcelable.Creator<TokenBean> {

    @Override
    public TokenBean createFromParcel(Parcel source) {
        return new TokenBean(source);
    }

    @Override
    public TokenBean[] newArray(int size) {
        return new TokenBean[size];
    }
}
