/*
 * Lets the user fill in and submit an invoice request for one or more orders. The choices of
 * invoice type (company or personal) and delivery (electronic by email or paper by post) are not
 * kept in fields: they live in the views' enabled and selected flags, which validation and
 * submission later read back. submitInvoice checks the inputs and opens a confirmation dialog;
 * confirming builds a Bundle for InvoiceEditPresenter.applyInvoice and shows a loading dialog. The
 * presenter answers through onInvoiceApplied or onRequestFailed, which close that loading dialog,
 * and onElectronicInvoiceSupported, which can switch the screen to electronic delivery.
 */
package com.qualeno.order.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomEditText
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.GuideStore
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.device.KeyboardUtils as ClickTracker
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.order.R
import com.qualeno.order.contract.InvoiceEditView
import com.qualeno.order.dialog.DepositDialog
import com.qualeno.order.presenter.InvoiceEditPresenter
import com.qualeno.order.widget.ordertop.OrderAddAddressView

class OrderInvoiceEditActivity : BaseActivity<InvoiceEditView, InvoiceEditPresenter>(), InvoiceEditView {

    /**
     * Held only while the confirmation dialog is in use; it is set to null once the request is
     * sent, so the next submit builds a new dialog.
     */
    private var depositDialog: DepositDialog? = null
    /**
     * The ViewStub is inflated the first time this property is read, and the inflated view is
     * reused after that.
     */
    private val addressView: OrderAddAddressView by lazy {
        findViewById<ViewStub>(R.id.invoiceAddress).inflate() as OrderAddAddressView
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    /**
     * The selected type button is the disabled one, so a disabled company button means a company
     * invoice.
     */
    private fun isCompanyInvoice(): Boolean {
        return !findViewById<View>(R.id.typeCompany).isEnabled
    }


    override fun createPresenter(): InvoiceEditPresenter {
        return InvoiceEditPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.order_activity_invoice_edit
    }


    /**
     * Order matters: the clicks are wired first, company type is the default, and paper mode reads
     * addressView, which inflates the address stub and starts loading an address.
     */
    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        bindTypeClicks()
        updateInvoiceType(true)
        initWechatContract()
        updatePaymentMode(false)
        // "order_amount" is an Int extra, defaulting to 0 when missing, and is shown after the
        // currency icon string.
        findViewById<IconView>(R.id.invoiceAmount).text =
            getString(R.string.icon_cny) + PriceFormatter.formatPrice(intent.getIntExtra("order_amount", 0))
    }

    override fun doInitData() {
        super.doInitData()
        mPresenter.loadData()
    }

    /**
     * The two delivery layouts act as a radio pair through isSelected, which submitInvoice and
     * onInvoiceApplied later read back.
     */
    private fun updatePaymentMode(isEmail: Boolean) {
        if (isEmail) {
            findViewById<LinearLayout>(R.id.electronic).isSelected = true
            findViewById<LinearLayout>(R.id.pager).isSelected = false
            findViewById<CustomTextView>(R.id.electronic_type).paint.isFakeBoldText = true
            findViewById<CustomTextView>(R.id.pager_type).paint.isFakeBoldText = false
            findViewById<LinearLayout>(R.id.email_parent).visibility = View.VISIBLE
            // Reading addressView inflates the stub if it has not been inflated yet.
            if (addressView != null)
                addressView.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.electronic).isSelected = false
            findViewById<LinearLayout>(R.id.pager).isSelected = true
            findViewById<CustomTextView>(R.id.electronic_type).paint.isFakeBoldText = false
            findViewById<CustomTextView>(R.id.pager_type).paint.isFakeBoldText = true
            findViewById<LinearLayout>(R.id.email_parent).visibility = View.GONE
            addressView.visibility = View.VISIBLE
            // An address is loaded only when none is held yet, so switching back to paper keeps an
            // address that is already present.
            if (addressView.addressEntity == null)
                addressView.loadAddress()
        }
    }

    private fun initWechatContract() {
        val wechatText = GuideStore.getWechatId()
        // The contract tip puts the WeChat id into a string resource, while the click copies only
        // the raw id.
        val tips = StringFormatUtils.format(
            ResourceUtils.getString(R.string.order_contract),
            wechatText
        )
        findViewById<CustomTextView>(R.id.orderWechatTv).text = tips
        findViewById<CustomTextView>(R.id.orderWechatTv).setOnClickListener(
            CopyTextOnClickListener(wechatText)
        )
    }

    private fun bindTypeClicks() {
        findViewById<View>(R.id.typeCompany).setOnClickListener {
            updateInvoiceType(true)
        }
        findViewById<CustomTextView>(R.id.typeCompanyText).setOnClickListener {
            updateInvoiceType(true)
        }

        findViewById<View>(R.id.typePersonal).setOnClickListener {
            updateInvoiceType(false)
        }
        findViewById<CustomTextView>(R.id.typePersonalText).setOnClickListener {
            updateInvoiceType(false)
        }

        findViewById<LinearLayout>(R.id.electronic).setOnClickListener {
            updatePaymentMode(true)
        }
        findViewById<LinearLayout>(R.id.pager).setOnClickListener {
            updatePaymentMode(false)
        }

        findViewById<CustomTextView>(R.id.invoiceSure).setOnClickListener {
            submitInvoice()
        }

    }

    /**
     * Each type button is disabled while its own type is active, so clicking the current choice
     * does nothing; the tax number row is shown only for company invoices.
     */
    private fun updateInvoiceType(isCompanyInvoice: Boolean) {
        findViewById<View>(R.id.typeCompany).isEnabled = !isCompanyInvoice
        findViewById<View>(R.id.typePersonal).isEnabled = isCompanyInvoice
        if (isCompanyInvoice) {
            findViewById<View>(R.id.typeCompany).setBackgroundResource(R.drawable.global_drawable_confirm)
            findViewById<View>(R.id.typePersonal).setBackgroundResource(R.drawable.global_drawable_not_confirm)
        } else {
            findViewById<View>(R.id.typeCompany).setBackgroundResource(R.drawable.global_drawable_not_confirm)
            findViewById<View>(R.id.typePersonal).setBackgroundResource(R.drawable.global_drawable_confirm)

        }

        findViewById<CustomTextView>(R.id.typeCompanyText).setTextColor(
            ContextCompat.getColor(
                this,
                if (isCompanyInvoice) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_999999
            )
        )
        findViewById<CustomTextView>(R.id.typePersonalText).setTextColor(
            ContextCompat.getColor(
                this,
                if (isCompanyInvoice) R.color.day_mode_text_color_999999 else R.color.day_mode_text_color_1482f0
            )
        )
        findViewById<LinearLayout>(R.id.companyNo).visibility =
            if (isCompanyInvoice) View.VISIBLE else View.GONE
    }

    /**
     * The loading dialog is closed on either outcome; on success the toast text depends on the
     * delivery mode, other screens are told through the INVOICE_APPLIED event, and the activity
     * closes.
     */
    override fun onInvoiceApplied(succeeded: Boolean) {
        dismissDialog()
        if (!succeeded) return
        var str = ResourceUtils.getString(R.string.order_invoice_geted_tips_paper)
        if (findViewById<LinearLayout>(R.id.electronic).isSelected) {
            str = ResourceUtils.getString(R.string.order_invoice_geted_tips_electronic)
        }
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
        LiveDataBus.getInstance().postUpdate(EventKeys.INVOICE_APPLIED)
        finish()
    }

    override fun onRequestFailed() {
        dismissDialog()
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: order numbers,
     * email when electronic, address when paper, title, and tax number only for company invoices.
     * Blank text counts as empty because it is trimmed first.
     */
    fun submitInvoice() {
        val orderNos = intent.getStringExtra("order_nos")
        if (TextUtils.isEmpty(orderNos)) {
            Toast.makeText(this, R.string.order_submit_error, Toast.LENGTH_SHORT).show()
            return
        }
        if (findViewById<LinearLayout>(R.id.electronic).isSelected) {
            if (TextUtils.isEmpty(findViewById<CustomEditText>(R.id.email).text?.trim())) {
                Toast.makeText(this, R.string.order_invoice_please_input_email, Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        if (findViewById<LinearLayout>(R.id.pager).isSelected) {
            if (addressView.addressEntity == null) {
                Toast.makeText(this, R.string.order_input_invoice_address, Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (TextUtils.isEmpty(findViewById<CustomEditText>(R.id.invoiceTitle).text?.trim())) {
            Toast.makeText(this, R.string.order_input_invoice_title_first, Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (isCompanyInvoice() && TextUtils.isEmpty(
                findViewById<CustomEditText>(R.id.invoiceCode).text?.trim()
            )
        ) {
            Toast.makeText(
                this,
                R.string.order_input_invoice_number_of_taxier,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val bundle = DepositDialog.getCustomBundle(
            ResourceUtils.getString(R.string.order_submit_invoice_apply), "",
            ResourceUtils.getString(R.string.order_sure_text),
            ResourceUtils.getString(R.string.order_cancel_text)
        )
        // showDepositDialog sets a confirm action that only dismisses, so bindSubmitAction must
        // come after it to replace that action with the real submit.
        showDepositDialog(bundle)
        bindSubmitAction(orderNos)
    }

    /**
     * The Bundle is filled from the form when confirm is clicked, not when the checks ran. Email,
     * title and tax code are sent as typed (not trimmed), remarks are added only when not empty,
     * and invoice_type is "paper" unless electronic is selected.
     */
    private fun bindSubmitAction(orderNos: String?) {
        depositDialog!!.setConfirmClickListener(View.OnClickListener {
            val data = Bundle()
            data.putString("order_nos", orderNos)
            if (findViewById<LinearLayout>(R.id.pager).isSelected) {
                // This is null when the held address has no id.
                data.putString("shipping_info", addressView.addressEntity?.id?.toString())
            }
            if (findViewById<LinearLayout>(R.id.electronic).isSelected) {
                data.putString("email", findViewById<CustomEditText>(R.id.email).text.toString())
            }
            if (isCompanyInvoice()) {
                data.putString(
                    "tax_code",
                    findViewById<CustomEditText>(R.id.invoiceCode).text.toString()
                )
            }
            val remarks = findViewById<CustomEditText>(R.id.invoiceMore).text.toString()
            if (!TextUtils.isEmpty(remarks)) {
                data.putString("remarks", remarks)
            }
            data.putString(
                "invoice_title",
                findViewById<CustomEditText>(R.id.invoiceTitle).text.toString()
            )
            data.putString(
                "invoice_type", if (!findViewById<LinearLayout>(R.id.electronic).isSelected) "paper" else "electronic"
            )
            mPresenter.applyInvoice(data)
            // The dialog is dropped before the loading dialog appears; the presenter callbacks
            // close the loading dialog.
            depositDialog!!.dismiss()
            depositDialog = null
            showDialog()
        })
        depositDialog!!.setOnDismissListener(null as DialogInterface.OnDismissListener?)
    }

    /**
     * A dialog that is still added and showing gets new arguments, and no second copy is opened.
     * Otherwise a new one is shown under the "InvoiceDialog" tag. In both cases it cannot be
     * cancelled, its close and cancel actions are cleared, and confirm just dismisses until a
     * caller sets a new action.
     */
    private fun showDepositDialog(bundle: Bundle) {
        var isReused = false
        if (depositDialog != null && depositDialog!!.isAdded) {
            val dialog = depositDialog!!.dialog
            if (dialog!!.isShowing) {
                depositDialog!!.updateArguments(bundle)
                isReused = true
            }
        }

        if (!isReused) {
            depositDialog = DepositDialog()
            depositDialog!!.arguments = bundle
            depositDialog!!.show(supportFragmentManager, "InvoiceDialog")
        }

        depositDialog!!.isCancelable = false
        depositDialog!!.setCloseClickListener(null as View.OnClickListener?)
        depositDialog!!.setCancelClickListener(null as View.OnClickListener?)
        depositDialog!!.setConfirmClickListener(View.OnClickListener {
            depositDialog!!.dismiss()
        })
    }

    // Hides the soft keyboard when a touch ends outside the focused input or while moving.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.action == MotionEvent.ACTION_UP -> {
                val view = currentFocus
                if (isTouchOutside(view, ev)) {
                    ClickTracker.hideSoftInput(view)
                }
                // On release the event then goes through the normal Activity dispatch.
                return super.dispatchTouchEvent(ev)
            }
            ev.action == MotionEvent.ACTION_MOVE -> {
                val view = currentFocus
                // While a finger moves, the keyboard is hidden whether or not the move is over the
                // input.
                ClickTracker.hideSoftInput(view)
            }
        }
        // Other actions go straight to the window's view tree and fall back to onTouchEvent when
        // no view handles them.
        return if (window.superDispatchTouchEvent(ev)) true else onTouchEvent(ev)

    }

    /**
     * The focused EditText's bounds in window coordinates are compared with the event's
     * coordinates. The bounds are exclusive, so a view at left 100 and width 200 counts x = 300 as
     * outside. When nothing is focused or the focused view is not an EditText, the result is
     * false.
     */
    private fun isTouchOutside(view: View?, ev: MotionEvent): Boolean {
        if (view != null && (view is EditText)) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    /**
     * Only true changes the screen: it resets to a company invoice, reveals the electronic option
     * and its description, and selects electronic delivery. False leaves paper mode as it is.
     */
    override fun onElectronicInvoiceSupported(show: Boolean) {
        if (show) {
            updateInvoiceType(true)
            findViewById<LinearLayout>(R.id.electronic).visibility = View.VISIBLE
            findViewById<CustomTextView>(R.id.invoice_type_desc).visibility = View.VISIBLE
            updatePaymentMode(true)
        }
    }
}
