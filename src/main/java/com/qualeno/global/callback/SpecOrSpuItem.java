package com.qualeno.global.callback;

import android.os.Parcelable;

/**
 * A choice of the purchase dialog: a spec of a physical good or a product of a subscription.
 */
public interface SpecOrSpuItem extends Parcelable {

    String getSpecOrSpuTitle();

    CharSequence getPriceText(boolean discounted);

    CharSequence getDescText(boolean discounted);

    int getInventory();

    CharSequence getInventory(String format);

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isShowIntroduce();
}
