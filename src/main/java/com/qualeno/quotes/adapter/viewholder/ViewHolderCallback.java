/*
 * Single-method callback; implementers decide what toggle() switches.
 */
package com.qualeno.quotes.adapter.viewholder;

public interface ViewHolderCallback {

    void toggle();
}
