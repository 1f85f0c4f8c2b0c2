package com.qualeno.baseui.adapter;

import androidx.lifecycle.LifecycleOwner;

/**
 * The rows of a pick list (the funds offered to a user with none in the selection), each shown by
 * the holder its entity names.
 */
public class MySelectAdapter extends BaseRecycleAdapter {

    public MySelectAdapter(LifecycleOwner owner) {
        super(owner);
    }
}
