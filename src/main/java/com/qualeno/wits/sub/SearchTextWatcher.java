package com.qualeno.wits.sub;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Every change of the name searched starts the search again from its first page; an empty name
 * empties the list.
 */
class SearchTextWatcher implements TextWatcher {

    private final SearchUserActivity activity;

    SearchTextWatcher(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.listEntity.clear();
        activity.adapter.setData(activity.listEntity.getResults());
        activity.adapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(s.toString().trim())) {
            activity.requestSearch();
        }
    }
}
