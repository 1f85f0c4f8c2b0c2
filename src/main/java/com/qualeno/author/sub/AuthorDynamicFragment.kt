/*
 * Shows a paged list of an author's activity, built from the fragment arguments: the presenter
 * takes the whole arguments bundle and the adapter takes the "author" parcelable. Refresh and
 * retry call requestData(true), load more calls requestData(false), and loadData runs once in
 * doInitData. A click on any item goes to onLikeClick, which sends a like request when the user is
 * logged in and otherwise opens login and reloads afterwards. Like requests are built by route
 * through ClassFactory, and each response flips the item's local like state.
 */
package com.qualeno.author.sub

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.author.R
import com.qualeno.author.main.model.AuthorEntity
import com.qualeno.author.sub.adapter.AuthorDynamicAdapter
import com.qualeno.author.sub.model.AuthorDynamicEntity
import com.qualeno.author.sub.presenter.AuthorDynamicListPresenter
import com.qualeno.author.sub.view.AuthorDynamicView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.factory.ClassFactory
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.ParamRequest
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers

class AuthorDynamicFragment : BaseRecycleFragment<AuthorDynamicEntity, AuthorDynamicView, AuthorDynamicListPresenter>(), AuthorDynamicView {

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter();
    }


    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter();
    }

    protected fun createPresenter(): AuthorDynamicListPresenter {
        return AuthorDynamicListPresenter(arguments)
    }

    fun createAdapter(): AuthorDynamicAdapter {
        // A missing arguments bundle or "author" entry passes null to the adapter.
        val author = arguments?.getParcelable<AuthorEntity>("author")
        return AuthorDynamicAdapter(author)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // Retry uses the same requestData(true) call as onRefresh.
        viewManager.setOnRetryListener { (mPresenter as AuthorDynamicListPresenter).requestData(true) }
        recycleView.setEmptyImageRes(R.drawable.newsletter_empty)
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.have_no_dynamic))
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as AuthorDynamicListPresenter).requestData(false)
    }

    override fun onRefresh() {
        (mPresenter as AuthorDynamicListPresenter).requestData(true)
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as AuthorDynamicListPresenter).loadData()
        // Every click the adapter reports is treated as a like. Data that is not an
        // AuthorDynamicEntity becomes null and is ignored by onLikeClick.
        adapter.setClickListener(  HeaderFooterAdapter.OnViewClickListener<Any> {
           view, data, position ->
           var b = data as? AuthorDynamicEntity
            onLikeClick(b)

        })

    }


    private fun onLikeClick(b: AuthorDynamicEntity?) {
        if (b != null) {
            var afterLogin = AccountManager.sharedInstance()
            // Logged-in users send the like at once. Others go through the login screen first, and
            // on return only the list is reloaded; the like itself is not sent.
            if (afterLogin.isLogin()) {
                sendLike(b)
            } else {
                // Reload the list once the login screen returns successfully
                AvoidOnResult(activity)
                        .startForResult(LoginActivity::class.java)
                        .filter { it.resultCode == Activity.RESULT_OK }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            (mPresenter as AuthorDynamicListPresenter).requestData(true)
                        }.subscribe()
            }
        }
    }


    private fun sendLike(b: AuthorDynamicEntity) {
        // Reflection or cast failures from ClassFactory are caught below and only printed. If no
        // constructor is found or the instance has the wrong type, no request is sent.
        try {
            // Interactive discussions and ordinary comments use different like requests
            if (b.relate_resource_type_label == "interactive_discuss") {
                val bundle = Bundle()
                bundle.putString("id", b.resource.id)
                // "isLike" carries the liked state as it was before toggling. "isDiscussion" is
                // true only for the matching reply resource type.
                bundle.putBoolean("isLike", b.resource.liked)
                bundle.putBoolean("isDiscussion", b.resource_type == "interactive-comment-reply")
                bundle.putString("interactive_id", b.relate_resource.id)
                val tmp = ClassFactory.findConstructor("wscn://qualeno.com/int/comment/like/api", Bundle::class.java)?.newInstance(bundle)
                val api = if (tmp is ParamRequest<*>) tmp else null
                if (api != null) {
                    // The response is handled on the main thread, where each emitted value toggles
                    // the like locally. Errors are only printed.
                    api.observable()?.observeOn(AndroidSchedulers.mainThread())?.doOnNext {
                        toggleLike(b, it as String)
                    }?.subscribe({ }, { it.printStackTrace() })
                }
            } else {
                // Ordinary items use the comment like route, accept any BaseRequest and send no
                // interactive id.
                val bundle = Bundle()
                bundle.putString("id", b.resource.id)
                bundle.putBoolean("isLike", b.resource.liked)
                bundle.putBoolean("isDiscussion", b.resource_type == "comment-reply")
                val tmp = ClassFactory.findConstructor("wscn://qualeno.com/comment/v2/like/api", Bundle::class.java)?.newInstance(bundle)
                val api = if (tmp is BaseRequest<*>) tmp else null
                if (api != null) {
                    api.observable()?.observeOn(AndroidSchedulers.mainThread())?.doOnNext {
                        toggleLike(b, it as String)
                    }?.subscribe({ }, { it.printStackTrace() })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Flips liked and moves like_count by one in the same direction. For example, liked false with
     * count 5 becomes liked true with count 6, and toggling again returns it to 5.
     */
    private fun toggleLike(b: AuthorDynamicEntity, s:String) {
        b.resource.liked = !b.resource.liked
        b.resource.like_count = if (b.resource.liked) b.resource.like_count.plus(1) else b.resource.like_count.minus(1)
        adapter.clearData()
    }
}
