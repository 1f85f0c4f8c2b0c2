/*
 * On a tap, takes the user at that row from the activity's adapter and opens that author's page
 * through UrlRouter.
 */
package com.qualeno.wits.sub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.wits.sub.model.user.SearchUserEntity;
import com.rohit.recycleritemclicksupport.ItemClickSupport;

/**
 * A user tapped in the search opens the user's page.
 */
class ItemClickListener implements ItemClickSupport.OnItemClickListener {

    private final SearchUserActivity activity;

    ItemClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        SearchUserEntity user = activity.adapter.getItem(position);
        // A null entry at the tapped position is ignored, so the tap does nothing.
        if (user != null) {
            // The page link is formed by appending the user's id to the authors base path.
            UrlRouter.open("https://qualeno.com/authors/" + user.id, activity);
        }
    }
}
