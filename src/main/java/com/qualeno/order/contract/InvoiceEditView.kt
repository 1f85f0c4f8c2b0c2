package com.qualeno.order.contract

import com.qualeno.order.presenter.InvoiceEditPresenter

/**
 * The invoice request screen as its presenter sees it: whether electronic invoices are offered,
 * and how the request went.
 */
interface InvoiceEditView {
    fun createPresenter(): InvoiceEditPresenter

    fun onElectronicInvoiceSupported(show: Boolean)

    fun onInvoiceApplied(succeeded: Boolean)

    fun onRequestFailed()
}
