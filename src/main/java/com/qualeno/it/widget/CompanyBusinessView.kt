/*
 * Inflates a layout holding a key and a value text view into this LinearLayout, using the same
 * setup from every constructor; setData fills both labels and returns the view so a caller can
 * build and fill a row in one expression.
 */
package com.qualeno.it.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.qualeno.it.R
import kotlinx.android.synthetic.main.it_view_header_company_detail_business.view.*

class CompanyBusinessView : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.it_view_header_company_detail_business, this)
    }


    // Returns this so the row can be created, filled and passed to addView in one call, as
    // addInfoRow does.
    fun setData(key: String, value: String): CompanyBusinessView {
        businessKey.text = key
        businessValue.text = value
        return this
    }



}
