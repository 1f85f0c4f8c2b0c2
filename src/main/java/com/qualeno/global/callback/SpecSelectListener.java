package com.qualeno.global.callback;

/**
 * The spec or product the user chose in the purchase dialog.
 */
public interface SpecSelectListener {

    void responseSpuOrSpecIsSelect(SpecOrSpuItem item);
}
