/*
 * Shows a bottom-sheet list of membership products, tracks the one the user picks, and shows its
 * price. The companion's show3 fetches the products on an IO scheduler and, on the main thread,
 * passes them in through arguments. setupContent then reads them, builds the adapter and selects
 * the first item. The subscribe button either hands the selected product to an external listener
 * or starts the cart request that opens ConfirmOrderActivity.
 */
package com.qualeno.member.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.dialog.LoadingDialog
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.global.preferences.PeriodFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.display.DensityUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.price.PriceFormatter
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.member.R
import com.qualeno.member.adapter.MemberSkuAdapter
import com.qualeno.member.api.CartRequest
import com.qualeno.member.model.MemberCartEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.order.api.OrderProductsRequest
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity
import com.qualeno.order.ui.ConfirmOrderActivity
import com.qualeno.rpc.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * The instance is built through createAndShow, so its arguments hold the product list and the
 * member info.
 */
class MemberSkuDialog : BaseDialogFragment() {
    private var adapter: MemberSkuAdapter? = null
    // 选中后的产品
    private var selectedProduct: OrderProductEntity? = null
    /**
     * When set, the subscribe button sends the selection to this listener instead of placing the
     * order itself.
     */
    private var clickListener: View.OnClickListener? = null
    /**
     * Switches both the title text and the price field between renewal and first-purchase values.
     */
    private var isVip: Boolean = false

    /**
     * Everything here runs only when arguments exist, so a dialog shown without them keeps an
     * empty list and no selection.
     */
    override fun setupContent() {
        arguments?.let {
            val productList = arguments!!.getParcelableArrayList<OrderProductEntity>("product_list")
            val info = it.getParcelable<MemberInfoEntity>("member_info")
            // A missing member info counts as non-VIP.
            isVip = info != null && info.is_vip

            adapter = MemberSkuAdapter(true, isVip)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = adapter
            // Clicks re-run the selection against the adapter's current data, keyed by position.
            adapter!!.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<OrderProductEntity> {
                override fun onViewClick(v: View?, t: OrderProductEntity?, position: Int) {
                    selectProduct(adapter!!.data, position)
                }
            })
            adapter!!.setData(productList)

            // Selects the first product by default, so the price area is filled before any click.
            selectProduct(productList, 0)

            val dialogTitle = requireView().findViewById<CustomTextView>(R.id.dialogTitle)
            dialogTitle.text = ResourceUtils.getString(if (isVip) R.string.member_renew_text else R.string.member_open_right_now)

            val orderBtnLayout = requireView().findViewById<LinearLayout>(R.id.orderBtnLayout)
            val layoutParams = orderBtnLayout.layoutParams
            // Keeps the button row at a fixed aspect ratio of the usable width: a 1080 px screen
            // at density 3 gives (1080 − 90) / 8.625 ≈ 114.8, truncated to 114 px.
            layoutParams.height = ((DensityUtils.screenWidth() - DensityUtils.dp(30f)) * 1.0f / 8.625).toInt()
            requireView().findViewById<LinearLayout>(R.id.orderBtnLayout).layoutParams = layoutParams
        }
    }

    /**
     * An index outside the list leaves the current selection unchanged, and a null or empty list
     * skips straight to the price refresh.
     */
    private fun selectProduct(productList: List<OrderProductEntity>?, position: Int) {
        if (productList != null && !productList.isEmpty()) {
            if (position >= productList.size || position < 0) {
                return
            }

            // Marks exactly one product selected and clears the flag on all others, so the adapter
            // and selectedProduct agree.
            for ((index, product) in productList.withIndex()) {
                product.isSelected = (index == position)
                // 记录被选中的产品
                if (product.isSelected) {
                    selectedProduct = product
                }
            }
            if (adapter!!.data != null && !adapter!!.isStateViewShown) {
                adapter!!.clearData()
                updatePriceText()
                return
            } else {
                adapter!!.setData(productList)
            }
        }
        updatePriceText()
    }

    /**
     * 根据被选中的产品刷新价格显示
     */
    private fun updatePriceText() {
        // Does nothing until a product has been selected.
        val selected = selectedProduct
        if (selected == null) {
            return
        }
        // VIP users see the renewal price and others see the regular price, parsed to Double
        // before formatting.
        val priceDouble = if (isVip) selected.renewal_price.toDouble() else selected.price.toDouble()
        val formatPrice = PriceFormatter.format(priceDouble * 1.0)

        val period = selected.period
        val tempPeriod = PeriodFormatter.format(period)
        // Builds currency icon + price + "/" + formatted period, and only the price part is
        // enlarged.
        val priceLabel = "${ResourceUtils.getString(R.string.icon_cny)}$formatPrice/$tempPeriod"
        TextSpanUtils.setSpanSize(priceLabel, requireView().findViewById<IconView>(R.id.orderPrice), formatPrice, 24)
    }

    /**
     * Sets up the views before setupContent fills in data, which is why the layout manager and
     * divider are attached here.
     */
    override fun bindViews(view: View) {
        super.bindViews(view)
        // 美化会员协议
        var agreementData = ResourceUtils.getString(R.string.icon_arrow_right)
        val agreementTitle = ResourceUtils.getString(R.string.member_rights_protocol)
        TextSpanUtils.setIconColor("$agreementTitle$agreementData", view.findViewById<IconView>(R.id.dialogAgreement), agreementData, Color.parseColor(""))
        TextSpanUtils.setSpanSize("$agreementTitle$agreementData", view.findViewById<IconView>(R.id.dialogAgreement), agreementData, 10)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val dividerHeight = DensityUtils.dp(10f)
        // Adds a 10 dp divider drawn in the day-mode background colour.
        recyclerView.addItemDecoration(DividerItemDecoration(1, dividerHeight, ContextCompat.getColor(activity!!, R.color.day_mode_background_color), 0))
        recyclerView.layoutManager = LinearLayoutManager(context)

        view.findViewById<TextView>(R.id.memberSubButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With an external listener, the view's tag carries the selected product to it and
                // the dialog closes.
                if (clickListener != null) {
                    v.tag = selectedProduct
                    clickListener!!.onClick(v)
                    dismiss()
                } else {
                    // The !! throws if no product is selected, which happens when the list was
                    // empty.
                    placeOrder(selectedProduct!!)
                }
            }
        })
        view.findViewById<IconView>(R.id.dialogAgreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 前往会员服务协议
                UrlRouter.open("https://app.example/member/agreement", activity)
            }
        })
    }

    /**
     * Integer.valueOf throws NumberFormatException if the product id is not numeric.
     */
    private fun placeOrder(orderProductEntity: OrderProductEntity) {
        val bundle = Bundle()
        bundle.putString("product_type", "virtual")
        bundle.putInt("product_id", Integer.valueOf(orderProductEntity.id))
        bundle.putInt("", orderProductEntity.spu_id)
        bundle.putBoolean("is_immediate", true)
        CartRequest(object : RequestCallback<MemberCartEntity> {
            // On success, the returned cart id is wrapped in a PremiumCartOrderEntity and handed
            // to the confirm-order screen under the "address" key.
            override fun onSuccess(model: MemberCartEntity, pre: Boolean) {
                val confirmOrderEntity = PremiumCartOrderEntity()
                confirmOrderEntity.cartId = model.id
                val orderType = 10
                val confirmOrderEntity1 = ConfirmOrderEntity.Builder()
                        .setParcelable(confirmOrderEntity)
                        .setType(orderType).build()
                val bundle1 = Bundle()
                bundle1.putParcelable("address", confirmOrderEntity1)
                ActivityNavigator.start(context, ConfirmOrderActivity::class.java, bundle1)
            }

            override fun onError(code: Int, error: String) {

            }
        }, bundle).execute()
    }

    /**
     * Must be called before the user taps subscribe to take effect.
     */
    fun setClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getLayoutRes(): Int {
        return R.layout.member_dialog_sub_club
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        /**
         * 加载会员产品后弹出会员订阅对话框
         */
        fun show3(info: MemberInfoEntity, manager: FragmentManager) {
            // The loading dialog stays up until one of the two consumers below dismisses it.
            val loadingDialog = LoadingDialog()
            loadingDialog.show(manager, "")
            // The request runs on the IO scheduler and delivers results on the main thread, so
            // both consumers can touch the UI.
            OrderProductsRequest(info.vip_id, "vip")
                    .fetchProducts()
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ProductListConsumer(loadingDialog, manager, info))
                    .doOnError(ErrorConsumer(loadingDialog))
                    .subscribe()
        }

        /**
         * Passes the data through arguments rather than fields, so setupContent can read it.
         */
        private fun createAndShow(manager: FragmentManager, info: MemberInfoEntity, productList: ArrayList<OrderProductEntity>): MemberSkuDialog {
            val dialog = MemberSkuDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("product_list", productList)
            bundle.putParcelable("member_info", info)
            dialog.arguments = bundle
            dialog.show(manager, "")
            return dialog
        }

        /**
         * An empty result only shows a toast and creates no dialog.
         */
        private class ProductListConsumer(private val loadingDialog: LoadingDialog, private val manager: FragmentManager, private val info: MemberInfoEntity) : Consumer<List<OrderProductEntity>> {
            override fun accept(t: List<OrderProductEntity>) {
                onProductsLoaded(t)
            }

            private fun onProductsLoaded(t: List<OrderProductEntity>) {
                // 加载成功
                loadingDialog.dismiss()
                // 显示VIP产品列表
                if (t.isNotEmpty()) {
                    // The cast requires the emitted list to be an ArrayList, because
                    // putParcelableArrayList only accepts one.
                    createAndShow(manager, info, t as ArrayList<OrderProductEntity>)
                } else {
                    ToastUtils.showMessage("暂无相关产品")
                }
            }
        }

        /**
         * Reports the failure's message and closes the loading dialog, so it never stays open
         * after an error.
         */
        private class ErrorConsumer(private val loadingDialog: LoadingDialog) : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                onLoadError(t)
            }

            private fun onLoadError(t: Throwable) {
                // 加载失败
                ToastUtils.showToast(t.message)
                t.printStackTrace()
                loadingDialog.dismiss()
            }
        }

    }

}
