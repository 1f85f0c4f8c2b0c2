package com.qualeno.live.subview.fragment;

import android.os.Bundle;

import com.qualeno.live.subview.ui.LiveSearchFragment;

/**
 * The live search's results for a query typed on the older search screen.
 */
public class LiveSearchResultFragment extends LiveSearchFragment {

    public void search(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        onKeyChange(bundle);
    }
}
