/*
 * Hosts the premium content as a child fragment under a title bar with a cart button whose badge
 * reflects the cart count. doInitData registers on LiveDataBus for the cart-count key and 6100,
 * then calls CartManager.refreshCart, and update sets or hides the badge from those events.
 * onDestroy unregisters and removes the child, and onRefresh forwards to it.
 */
package com.qualeno.premium.sub

import android.view.View
import android.widget.RelativeLayout
import com.pelviza.router.fragment.FragmentRouter
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.PremiumTabActivity
import com.qualeno.premium.main.activity.ShoppingCartActivity
import com.qualeno.premium.main.cart.CartManager

@FragmentRouter(url = "wscn://qualeno.com/premium")
class PremiumTabFragment : BaseFragment<Any, WeakHolder<Any>>(), UpdateListener, OnRefreshListener {

    /**
     * One child instance per tab fragment, added in doInitData and removed in onDestroy.
     */
    private val contentFragment = PremiumContentFragment()

    override fun doGetContentViewId() = R.layout.paid_activity_premium_tab

    override fun doInitData() {
        super.doInitData()
        requireView().findViewById<TitleBar>(R.id.titleBar)!!.let {
            it.setIconBackVisible(if (activity is PremiumTabActivity) View.VISIBLE else View.GONE)
        }
        requireView().findViewById<RelativeLayout>(R.id.cardLayout)!!.let {
            // The event is tracked on every click, but the cart opens only if checkLogin returns
            // true.
            it.setOnClickListener {
                EventTracker.onEvent(context, "worthy_cart")
                val isLogin = AccountManager.sharedInstance()
                    .checkLogin(context, true, null)
                if (isLogin) {
                    ActivityNavigator.startActivity(activity, ShoppingCartActivity::class.java)
                }
            }
        }

        FragmentUtils.addFragment(childFragmentManager, R.id.fragment_content, contentFragment)
        // 6100: cart refresh finished
        LiveDataBus.getInstance().register(this, EventKeys.SHOP_CART_COUNT, 6100)
        // Registering first means any cart-count event posted from here on reaches update.
        CartManager.refreshCart()
    }

    override fun update(key: Int, vararg args: Any?) {
        if (key == EventKeys.SHOP_CART_COUNT && args.isNotEmpty()) {
            // A non-Int first argument counts as 0: args [3] shows the badge with tag 3, while
            // ["3"] hides it.
            val shopCartCount = args[0] as? Int ?: 0
            view?.findViewById<View>(R.id.tvCartNum)?.let {
                it.visibility = if (shopCartCount > 0) View.VISIBLE else View.GONE
                it.tag = shopCartCount
            }
        }
        val accountManager = AccountManager.sharedInstance()
        // Runs for every key after the count step, so when logged out the badge is hidden and its
        // tag reset to 0 even right after a positive count.
        if (!accountManager.isLoggedIn) {
            view?.findViewById<View>(R.id.tvCartNum)?.let {
                it.visibility = View.GONE
                it.tag = 0
            }
        } else if (key == 6100) {
            CartManager.refreshCart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
        FragmentUtils.removeFragment(childFragmentManager, contentFragment)
    }

    override fun onRefresh() {
        contentFragment.autoRefresh()
    }
}
