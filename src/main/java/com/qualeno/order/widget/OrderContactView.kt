/*
 * Shows the order's contact row: a placeholder row until an AddressEntity arrives, then a row with
 * the receiver and phone number. Tapping either row starts a picker activity through
 * AvoidOnResult, and only an OK result carrying an "order_contact" entity reaches showAddress.
 * showAddress stores the entity, swaps the visible row and forwards the entity to the callback.
 * loadAddress fills the row from the default "contacts" entry, and setOnlyShow turns the rows
 * read-only.
 */
package com.qualeno.order.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.order.R
import com.qualeno.order.coupon.AddressUtils
import com.qualeno.order.model.address.AddressEntity
import com.qualeno.order.ui.ContactListActivity
import com.qualeno.order.ui.OrderContactActivity
import com.qualeno.order.callback.OrderConfirmCallback
import com.qualeno.rpc.RequestCallback

import io.github.anotherjack.avoidonresult.AvoidOnResult

import kotlinx.android.synthetic.main.order_view_order_contact.view.*

//点击订单页面联系人
class OrderContactView :LinearLayout{
    // Once set, it makes contact() open ContactListActivity instead of OrderContactActivity.
    private var mContact: AddressEntity?=null
    internal var callback: OrderConfirmCallback?=null
    // All three constructors run the same setup, so a change to one must be copied to the others.
    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.order_view_order_contact, this)
        contactNone.setLeftDesText(ResourceUtils.getString(R.string.order_ticket_contact_tip))
        contactNone.setLeftDesTextColor(R.color.day_mode_text_color_999999)
        contactNone.visibility=View.VISIBLE
        contactNone.setOnClickListener {
          contact()
        }
        contactWay.setOnClickListener {
            contact()
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.order_view_order_contact, this)
        contactNone.setLeftDesText(ResourceUtils.getString(R.string.order_ticket_contact_tip))
        contactNone.setLeftDesTextColor(R.color.day_mode_text_color_999999)
        contactNone.visibility=View.VISIBLE
        contactNone.setOnClickListener {
            contact()
        }
        contactWay.setOnClickListener {
            contact()
        }
    }
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.order_view_order_contact, this)
        contactNone.setLeftDesText(ResourceUtils.getString(R.string.order_ticket_contact_tip))
        contactNone.setLeftDesTextColor(R.color.day_mode_text_color_999999)
        contactNone.visibility=View.VISIBLE
        contactNone.setOnClickListener {
            contact()
        }
        contactWay.setOnClickListener {
            contact()
        }
    }

    private fun contact(){
        // The cast gives null when the view's context is not an Activity.
        var requester= AvoidOnResult(context as? Activity)
        var intent=Intent(context, OrderContactActivity::class.java)
        if(mContact!=null){
            intent=Intent(context, ContactListActivity::class.java)
            intent.putExtra(ContactListActivity.modeKey,ContactListActivity.modeValue)
        }
        // Cancelled pickers are dropped by ResultOkFilter, so the shown contact stays unchanged.
        requester.startForResult(intent).filter(ResultOkFilter).doOnNext {
            // The key must match the extra the started activity puts in its result.
            val addressEntity = it.data.getParcelableExtra<AddressEntity>("order_contact")
            showAddress(addressEntity)
        }.subscribe()
    }

    fun responseToAddressParent(){
        contact()
    }

    fun setCallback(callback: OrderConfirmCallback){
         this.callback=callback
    }
    fun loadAddress(){
        AddressUtils.loadDefaultAddress("contacts", object :
            RequestCallback<AddressEntity> {
            // null when the user has no contact yet: the placeholder stays
            override fun onSuccess(model: AddressEntity?, isCache: Boolean) {
                model?.let { showAddress(it) }
            }
            // A failure shows the placeholder again but leaves mContact as it was.
            override fun onFailure(code: Int, error: String) {
                contactNone.visibility=View.VISIBLE
                contactWay.visibility=View.GONE
            }
        })
    }

    fun showAddress(entity:AddressEntity){
        // Storing the entity here is what switches later taps to the contact list.
        mContact=entity
        contactNone.visibility=View.GONE
        contactWay.visibility=View.VISIBLE
        contactWay.setRightText( "${entity.receiver}  ${ entity.phone_number}")
        // A callback set after this call is not given the earlier entity.
        callback?.setAddress(entity)
    }

    fun setOnlyShow(){
        // Disabling both rows stops taps from reaching contact(), though responseToAddressParent
        // can still start it.
        contactNone.setSettingType(0)
        contactWay.setSettingType(0)
        contactNone.isEnabled=false
        contactWay.isEnabled=false
    }
}
