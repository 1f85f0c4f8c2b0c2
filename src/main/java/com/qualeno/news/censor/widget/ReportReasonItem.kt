/*
 * Shows one selectable report reason as a row: the inflated layout supplies a text view for the
 * entity's content and a checkbox. The entity is only stored for callers to read back, while the
 * checked state lives in the checkbox itself, and click listeners go to the text view, not the
 * row.
 */
package com.qualeno.news.censor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.RelativeLayout
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.news.censor.R
import com.qualeno.news.censor.model.ReportReasonEntity

class ReportReasonItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    private var entity: ReportReasonEntity? = null

    init {
        init()
    }

    private fun init()
    {
        LayoutInflater.from(context).inflate(R.layout.censor_widget_reason_item, this, true)
    }

    fun setEntity(entity: ReportReasonEntity) {
        this.entity = entity
        findViewById<CustomTextView>(R.id.reasonContent).text = entity.content
    }

    fun getEntity(): ReportReasonEntity? {
        return entity
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<CustomTextView>(R.id.reasonContent).setOnClickListener(listener)
    }

    /**
     * Has no backing field; each read or write goes straight to the checkbox.
     */
    var isChecked: Boolean
        get() {
            return findViewById<CheckBox>(R.id.reasonCheckbox).isChecked
        }
        set(isChecked) {
            findViewById<CheckBox>(R.id.reasonCheckbox).isChecked = isChecked
        }
}
