/*
 * Shows a fund detail header with a back icon, the fund title and a favourite star whose state is
 * fetched and toggled through RPC calls. bindData sets the title and, for non-monetary funds, asks
 * the server whether fundKey is a favourite. Tapping the star sends an add or remove request,
 * flips the local isStar flag only after a 200 reply, then posts FAVORITE_CHANGED on LiveDataBus.
 * isStar is the state shared by updateStarBtn and the click handler, and fundKey must be set
 * before bindData or the check treats the fund as not favourited. As an UpdateListener it reruns
 * the check on action 6100 and unregisters from LiveDataBus when detached.
 */
package com.qualeno.fund2.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.fund2.request.FavoriteCheckRequest
import com.qualeno.fund2.request.SortStockRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.rpc.coroutine.RpcCall
import kotlinx.android.synthetic.main.fund_view_detail_title_bar.view.*

class FundDetailTitleBar @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr),UpdateListener {

    // Last bound entity; update reads it to skip monetary funds and does nothing before the first
    // bindData.
    private var entity: FundDetailTopEntity? = null
    // Local favourite state; it picks the star icon and whether a tap sends remove or add.
    private var isStar = false

    // Assigning the key also shows it in recommend_tag in grey text.
    var fundKey: String? = ""
        set(value) {
            field = value
            recommend_tag?.text = field
            recommend_tag?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
        }
    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.fund_view_detail_title_bar, this, true)
        setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        setListener()

    }

    private fun checkIsFavorate() {
        val manager = AccountManager.sharedInstance()
        // Without a login or a key no request is sent and the star is reset to off.
        if (!manager.isLogin() || fundKey.isNullOrEmpty()) {
            isStar = false
            updateStarBtn()
            return
        }
        RpcCall.launch {
            val rpc = RpcCall.request(FavoriteCheckRequest(fundKey))
            val res = rpc.data
            // A null response, or a map lacking this key, counts as not favourited.
            isStar = res?.get(fundKey) ?: false
            updateStarBtn()
        }
    }

    private fun updateStarBtn() {
        if (isStar) {
            icon_star?.text = ResourceUtils.getString(R.string.icon_star)
            icon_star?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
        }else {
            icon_star?.text = ResourceUtils.getString(R.string.icon_not_star)
            icon_star?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
        }
    }

    private fun setListener() {
        icon_back?.setOnClickListener {
            (context as? Activity)?.finish()
        }
        icon_star?.setOnClickListener {
            RpcCall.launch {
                if (!AccountManager.sharedInstance().checkLogin(context, true, null)) {
                    return@launch
                }
                if (fundKey.isNullOrEmpty()) {
                    return@launch
                }
                val list = arrayListOf<String>()
                list.add(fundKey!!)
                val bundle = Bundle()
                bundle.putStringArrayList("items", list)
                // The op follows the current isStar, so a tap on a lit star removes the fund and a
                // tap on an unlit one adds it.
                bundle.putString("op", if (isStar) SortStockRequest.Op.remove() else SortStockRequest.Op.add())
                val rpc = RpcCall.request(SortStockRequest(bundle))
                // Any other code leaves isStar and the icon unchanged and posts no event.
                if (rpc.code == 200) {
                    isStar = !isStar
                    updateStarBtn()
                    LiveDataBus.getInstance().postUpdate(EventKeys.FAVORITE_CHANGED)
                }
            }
        }


    }

    fun bindData(data: FundDetailTopEntity) {
        this.entity = data
        fund_title?.text = data.name
        if (data.is_monetary_fund) {
            // INVISIBLE keeps the star's space in the row, and monetary funds also skip the
            // favourite check.
            icon_star?.visibility = INVISIBLE
        }else {
            icon_star?.visibility = VISIBLE
            checkIsFavorate()
        }
    }

    override fun update(action: Int, vararg args: Any?) {
        when(action) {
            6100 -> {
                entity?.run {
                    if (!is_monetary_fund) {
                        checkIsFavorate()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveDataBus.getInstance().unregister(this)
    }
 }
