/*
 * Extends the theme search row so that a logged-in user's tap on the follow button toggles the
 * follow state on the server. When the request completes, the code flips is_followed and passes
 * the entity to refreshFollowState.
 */
package com.qualeno.theme.adapter.viewholder

import android.content.Context
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.preferences.FollowApi
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.theme.entity.ThemeEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.theme_recycler_item_search.view.*

class ThemeSearchCompositeViewHolder(ctx:Context) : ThemeSearchViewHolder(ctx){
    override fun bind(b: ThemeEntity?) {
        super.bind(b)
        // This replaces any click listener set earlier on subscribe, because a View keeps only
        // one; with a null entity the tap does nothing.
        itemView.subscribe.setOnClickListener({
            if (b != null) {
                if (AccountManager.getInstance().checkLogin(it.context, true, null)) {
                    FollowApi.toggleFollow(b?.id, b.is_followed)
                            .subscribeOn(SchedulerProvider.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                b.is_followed=!b.is_followed
                                b?.apply {
                                    this@ThemeSearchCompositeViewHolder.refreshFollowState(this)
                                }
                            }
                            .subscribe()
                }
            }
        })
    }
}
