/*
 * Drives sharing of an interactive from an activity. onShareClick shares at once for a logged-in
 * user. Otherwise it launches the login screen and shares only after an OK result. A share builds
 * a ShareEntity from the interactive's resized image, uri and title, wraps it with the user's
 * display name, and shows a ThemeShareDialog with it. The dialog's click listener opens the poster
 * share route with the interactive and DiscussShareHolder. The interactive must be set before
 * sharing, because a null interactive makes a share do nothing.
 */
package com.qualeno.interactive.share

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.interactive.adapter.holder.DiscussShareHolder
import com.qualeno.interactive.model.IntVoteShareEntity
import com.qualeno.interactive.model.InteractiveEntity
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.theme.dialog.ThemeShareDialog
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate

class SharePosterHelper(val activity: BaseActivity<*,*>){

    /**
     * Read both when a share runs and when the poster listener fires, so the poster gets whatever
     * value is set at click time.
     */
    var interactive: InteractiveEntity ? = null
    /**
     * Created on first use and reused by every dialog this helper shows.
     */
    private val shareClickListener by lazy {
        View.OnClickListener {
            val bundle = Bundle()
            bundle.putString("holder", DiscussShareHolder::class.java.name)
            bundle.putParcelable("parcel", interactive)
            UrlRouter.open("wscn://qualeno.com/share/poster", activity, bundle)
        }

    }
    fun onShareClick() {
        val accountManager = AccountManager.sharedInstance()
        if (accountManager.isLoggedIn()) {
            shareInteractive(accountManager.getDisplayName())
        } else {
            requestLogin()
        }
    }

    private fun shareInteractive(name :String?){
        interactive?.apply {
            EventTracker.onEvent(activity, "interactives_share")
            // The thumbnail is requested at 50dp on each side, converted to pixels for the current
            // screen density.
            val imageUrl = ImageUrlUtils.resize(
                image_uri,
                DensityUtils.dp2px(50f),
                DensityUtils.dp2px(50f)
            )
            val shareEntity: ShareEntity = ShareEntityBuilder().setImageUrl(imageUrl).setUrl(uri).setTitle(title).build()
            // A null name, for example from a login result without account data, is passed through
            // unchanged.
            val entity = IntVoteShareEntity(shareEntity, name)
            val bundle = Bundle()
            bundle.putParcelable("shareEntity", entity)
            bundle.putBoolean("isAddOperation", true)
            ThemeShareDialog().apply {
                clickListener = shareClickListener
                arguments = bundle
            }.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * Holds the subscription of the most recent login request.
     */
    private var disposable:Disposable? = null

    // Opens the login screen and shares with the logged-in user's name once login succeeds.
    private fun requestLogin(){
        disposable = AvoidOnResult(activity)
            .startForResult(LoginActivity::class.java)
            .filter(OkResultPredicate)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The login screen returns the account under the "model" extra. A missing intent
                // or extra yields a null name, and the share still proceeds.
                val info: AccountInfoEntity? = it?.data?.getParcelableExtra("model")
                shareInteractive(info?.display_name)
            }
            .subscribe()
    }

    /**
     * Lets only RESULT_OK through, so a cancelled login ends the flow without showing the share
     * dialog.
     */
    private object OkResultPredicate : Predicate<ActivityResultInfo> {
        override fun test(result: ActivityResultInfo): Boolean = result.resultCode == Activity.RESULT_OK
    }
}
