/*
 * Shows a rating header above the comment list and turns a user's star choice into a score sent
 * through the comment presenter. A star change stores the rounded rating, and if login is needed
 * first, that stored value is submitted once the login screen returns a successful result.
 */
package com.qualeno.newsdetail.Sub

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity
import com.qualeno.newsdetail.Main.presenter.CommentPresenter
import com.qualeno.newsdetail.Main.widget.CommentHeaderView

class ArticleRatingFragment : CommentBaseFragment(), SimpleRatingBar.OnRatingBarChangeListener {
    var headerView: CommentHeaderView?=null
    private var rating: Int=0
    /**
     * Shared by checkLogin and onActivityResult, so a returning result can be matched to this
     * rating flow.
     */
    private var loginRequestCode = 300
    override fun onRatingSaved(parcelable: Parcelable?) {
        // The header is built, wired to this listener and added to the adapter only on the first
        // call; later calls just rebind it, so repeated saves never stack headers.
        if (headerView==null) {
            headerView = CommentHeaderView(recycleView)
            headerView!!.setRatingChangeListener(this)
            adapter.addHeader(headerView!!.view)
        }
        // The cast throws if the parcelable is null or of another type.
        headerView!!.bind(parcelable as ArticleRatingEntity)
    }

    override fun onRatingChanged(simpleRatingBar: SimpleRatingBar, rating: Float, fromUser: Boolean) {
        // Changes not made by the user, such as setting the bar from code, submit nothing.
        if (!fromUser) {
            return
        }
        // Math.round turns 3.5 into 4 and 2.4 into 2; the value is kept for the submission after
        // login.
        this.rating = Math.round(rating)
        // Submits only when logged in; otherwise the login result arrives in onActivityResult
        if (AccountManager.getInstance().checkLogin(this,loginRequestCode)) {
            (mPresenter!! as CommentPresenter).submitScore(this.rating)
        }
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==loginRequestCode&&resultCode== Activity.RESULT_OK) {
            (mPresenter!! as CommentPresenter).submitScore(rating)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
