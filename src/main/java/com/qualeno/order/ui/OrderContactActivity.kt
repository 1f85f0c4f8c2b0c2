/*
 * Form for creating or editing one contact: a name, a phone number and a default flag. When
 * started with an "order_contact" entity, it fills the fields from that entity and edits the same
 * object; otherwise it fills a fresh AddressEntity. Confirm checks the input, copies the fields
 * into the entity, asks AddressEditPresenter to save it under the "contacts" type and shows a
 * dialog. addAddress then closes the dialog and returns the saved entity as the result, while
 * onSaveFailed only closes the dialog so the user can try again.
 */
package com.qualeno.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.qualeno.account.sub.dialog.SelectCountryRegionDialog
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.order.R
import com.qualeno.order.model.address.AddressEntity
import com.qualeno.order.model.address.ProvinceEntity
import com.qualeno.order.presenter.AddressEditPresenter
import com.qualeno.order.view.AddressEditView
import kotlinx.android.synthetic.main.order_activity_order_contact.*

class OrderContactActivity : BaseActivity<AddressEditView, AddressEditPresenter>(), AddressEditView {
    private var countryDialog: SelectCountryRegionDialog = SelectCountryRegionDialog()
    // When editing, this is replaced by the passed-in entity, so fields the form does not touch
    // keep their values when saved.
    private var address: AddressEntity = AddressEntity()

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitData() {
        super.doInitData()
        if (intent != null) {
            val entity = intent.getParcelableExtra<AddressEntity>("order_contact")
            if (entity != null) {
                address = entity
                etPhone.setText(address.phone_number)
                etName.setText(address.receiver)
                checkDefaultAddr.isChecked = address.is_default
            } else {
                val hasDefault = intent.getBooleanExtra("hasDefault", false)
                // A missing extra reads as false, so the box starts checked and the first contact
                // defaults to being the default one.
                checkDefaultAddr.isChecked = !hasDefault
            }
        }
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        btnConfirm.setOnClickListener {
            val phone = etPhone.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.order_input_address_phone_number))
                return@setOnClickListener
            }
            val name = etName.text.toString()
            // An empty name is rejected without any message, unlike an empty phone number.
            if (TextUtils.isEmpty(name)) {
                return@setOnClickListener
            }
            address.receiver = name
            address.phone_number = phone
            address.is_default = checkDefaultAddr.isChecked
            (mPresenter as AddressEditPresenter).saveAddress(address, "contacts")
            // The dialog stays up until the presenter calls addAddress or onSaveFailed.
            showDialog()
        }
    }

    override fun addAddress(addressEntity: AddressEntity) {
        dismissDialog()
        val intent = Intent()
        // The result uses the same "order_contact" key as ContactListActivity's pick result, so
        // callers read both the same way.
        intent.putExtra("order_contact", addressEntity as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onSaveFailed() {
        dismissDialog()
    }

    // Province data plays no part in this form.
    override fun onProvincesLoaded(list: List<ProvinceEntity>) {}

    protected fun createPresenter(): AddressEditPresenter {
        return AddressEditPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.order_activity_order_contact
    }
}
