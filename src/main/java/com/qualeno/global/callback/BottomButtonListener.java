package com.qualeno.global.callback;

/**
 * A tap on a bottom button of the purchase dialog.
 */
public interface BottomButtonListener {

    void responseBottomBtnClick();
}
