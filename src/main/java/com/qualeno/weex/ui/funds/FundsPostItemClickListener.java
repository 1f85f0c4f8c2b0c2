/*
 * Opens one news post in the plain web view: the row's index picks a result from the post entity,
 * and that result's uri becomes the URL extra handed to Navigator with the list view's context.
 */
package com.qualeno.weex.ui.funds;

import android.os.Bundle;
import android.view.View;

import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.ui.web.WeexNormalWebViewActivity;
import com.qualeno.weex.utils.Navigator;

/**
 * A news row opens its post in the plain web view.
 */
class FundsPostItemClickListener implements View.OnClickListener {
    /**
     * The list view is used only for its context when starting the web view.
     */
    private final FundsDetailPostListView listView;
    private final FundsPostEntity entity;
    private final int index;

    FundsPostItemClickListener(FundsDetailPostListView listView, FundsPostEntity entity, int index) {
        this.listView = listView;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The index must be within the entity's results, or get throws when the row is tapped.
        bundle.putString(WeexNormalWebViewActivity.EXTRA_URL, entity.getResults().get(index).getUri());
        Navigator.open(listView.getContext(), WeexNormalWebViewActivity.class, bundle);
    }
}
