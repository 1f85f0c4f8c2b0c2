/*
 * Shows the user's saved contacts in a list and lets them add, edit, delete or pick one. The
 * presenter is created with the "contacts" type. Every refresh, retry tap, resume and load-more
 * goes through its loadContacts, and only load-more passes false. The "type_mode" extra decides
 * what a row tap does: in select mode the tapped AddressEntity goes back to the caller as the
 * "order_contact" result and the screen closes; otherwise OrderContactActivity opens to edit it.
 * Adding passes the presenter's hasDefault flag along, so a new contact starts checked as default
 * only when none exists yet.
 */
package com.qualeno.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.order.R
import com.qualeno.order.adapter.ContactListAdapter
import com.qualeno.order.model.address.AddressEntity
import com.qualeno.order.presenter.ContactListPresenter
import com.qualeno.order.view.ContactListView
import kotlinx.android.synthetic.main.order_activity_contact_list.*

class ContactListActivity : BaseRecycleActivity<Any, ContactListView, ContactListPresenter>(), ContactListView {

    // Stays empty unless the launching intent carries typeModeKey; isSelectType compares it with
    // selectTypeValue.
    var type = ""

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        recycleView.setIsEndless(false)
    }

    override fun doInitData() {
        super.doInitData()
        // The "" fallback keeps type non-null when the extra is missing, which leaves the screen
        // in edit mode.
        intent?.extras?.let { bundle -> type = bundle.getString(typeModeKey, "") }
        titleBar.setTitle(ResourceUtils.getString(R.string.order_manager_contact))
        addText.setText(ResourceUtils.getString(R.string.order_add_contact))
        addAddrLl.setOnClickListener {
            var bundle = Bundle()
            // hasDefault is read when the button is tapped, not when the screen starts, so it
            // reflects the presenter's state at that moment.
            bundle.putBoolean("hasDefault", (mPresenter as ContactListPresenter).hasDefault)
            ActivityNavigator.navigate(this, OrderContactActivity::class.java, bundle)
        }
        adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View?, t: Any?, tag: Int) {
                if (tag == ContactListAdapter.itemClickTag) {
                    if (isSelectType()) {
                        val intent = Intent()
                        // The caller reads the picked contact back under "order_contact", the same
                        // key OrderContactActivity uses for its result.
                        intent.putExtra("order_contact", t as AddressEntity)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        val bundle = Bundle()
                        // The edit screen sees this entity under "order_contact" and fills its
                        // fields from it instead of starting blank.
                        bundle.putParcelable("order_contact", t as AddressEntity)
                        ActivityNavigator.navigate(this@ContactListActivity, OrderContactActivity::class.java, bundle)
                    }
                } else if (tag == ContactListAdapter.deleteClickTag) {
                    (mPresenter as ContactListPresenter).deleteContact(t as AddressEntity)
                }
            }

        })
        // Tapping the view manager retries with a full reload.
        viewManager.setOnClickListener {
            (mPresenter as ContactListPresenter).loadContacts(true)
        }
        val dividerColor = ContextCompat.getColor(this, R.color.day_mode_divider_color)
        recycleView.addItemDecoration(DividerItemDecoration(1, 1, dividerColor, 0))
        (adapter as ContactListAdapter).setSelectMode(!isSelectType())
    }

    // OrderContactActivity is launched without waiting for a result, so reloading here is what
    // shows contacts added or edited there.
    override fun onResume() {
        super.onResume()
        (mPresenter as ContactListPresenter).loadContacts(true)
    }

    // Appends the single entity to the adapter without reloading the list.
    override fun addAddress(addressEntity: AddressEntity) {
        adapter.addItem(addressEntity)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.order_activity_contact_list
    }

    protected fun createPresenter(): ContactListPresenter {
        // Stored in mPresenter so the casts elsewhere in this class reach this same instance.
        mPresenter = ContactListPresenter()
        (mPresenter as ContactListPresenter).setType("contacts")
        return mPresenter as ContactListPresenter
    }

    // True when the screen was opened to pick a contact and hand it back to the caller
    private fun isSelectType(): Boolean {
        return TextUtils.equals(selectTypeValue, type)
    }

    override fun setData(list: List<Any>?, isCache: Boolean) {
        super.setData(list, isCache)
        // Runs for cached and fresh deliveries alike, so the list is flagged finished after every
        // setData.
        isListFinish(true)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return ContactListAdapter()
    }

    override fun onRefresh() {
        (mPresenter as ContactListPresenter).loadContacts(true)
    }

    // pageIndex is not passed on; the call differs from a refresh only by passing false.
    override fun onLoadMore(pageIndex: Int) {
        (mPresenter as ContactListPresenter).loadContacts(false)
    }

    companion object {
        val typeModeKey = "type_mode"
        val selectTypeValue = "select_contact"
        // The names the order's contact row opens the list by.
        val modeKey = typeModeKey
        /**
         * Holds the same strings as the names above, so launching with modeKey set to modeValue
         * opens the list in select mode.
         */
        val modeValue = selectTypeValue
    }
}
