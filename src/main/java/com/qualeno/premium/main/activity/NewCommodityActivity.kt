/*
 * Loads one commodity by its "nid" extra through CommodityPresenter and shows it in a
 * CommodityFragment once onCommodityChanged is called. A click on the view manager shows a dialog
 * and fetches again. A commodity callback dismisses the dialog, shows the content and puts the
 * fragment into R.id.content with the entity in its arguments. Back presses go to the fragment
 * first.
 */
package com.qualeno.premium.main.activity

import android.os.Bundle
import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.callback.OnCommodityChangeListener
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.premium.R
import com.qualeno.premium.main.cart.CommodityPresenter
import com.qualeno.premium.sub.CommodityFragment

class NewCommodityActivity : BaseActivity<Any, WeakHolder<Any>>(), OnCommodityChangeListener {
    /**
     * Read on first use in doInitData; it is null when the extra is absent and goes to
     * fetchCommodity as it is.
     */
    private val nid: String? by lazy {
        intent.getStringExtra("nid")
    }

    /**
     * One instance serves the activity's whole life: every showFragment call and onBackPressed use
     * this same fragment.
     */
    private val fragment by lazy {
        CommodityFragment()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_new_commodity
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    protected fun createPresenter(): CommodityPresenter {
        return CommodityPresenter()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        setStatusBarTranslucentCompat()
        StatusBarUtils.setStatusBarDarkMode(this, false)
    }

    override fun doInitData() {
        super.doInitData()
        this.viewManager?.showError()
        (this.mPresenter as CommodityPresenter).fetchCommodity(nid)
        viewManager.setClickListener(View.OnClickListener {
            showDialog()
            (mPresenter as CommodityPresenter).fetchCommodity(nid)
        })
    }

    override fun onCommodityChanged(model: CommodityEntity) {
        dismissDialog()
        viewManager?.showContent()
        showFragment(model)
    }

    private fun showFragment(entity: CommodityEntity) {
        val bundle = Bundle()
        // The entity is stored under the key "model" in the fragment's arguments.
        bundle.putParcelable("model", entity)
        fragment.arguments = bundle
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.content, fragment)
    }

    override fun onCountChanged(count: Int) {
        dismissDialog()
        viewManager.getContentView()
    }

    override fun onBackPressed() {
        // Only when handleBackPress returns false does the activity fall back to its default back
        // handling.
        if (!fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }
}
