// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout it_activity_company_search; only the ids the app uses.
package kotlinx.android.synthetic.main.it_activity_company_search

import android.app.Activity
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.EditTextWithDel
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.it.R
import com.qualeno.it.widget.SearchFilterView

/**
 * Unlike the plugin, nothing is cached: each call repeats findViewById, and a missing view fails
 * the non-null check rather than yielding null.
 */
val Activity.titlebar: TitleBar get() = findViewById(R.id.titlebar)
val Activity.edt_query: EditTextWithDel get() = findViewById(R.id.edt_query)
val Activity.foundYearIv: TextView get() = findViewById(R.id.foundYearIv)
val Activity.industryIv: TextView get() = findViewById(R.id.industryIv)
val Activity.statusIv: TextView get() = findViewById(R.id.statusIv)
val Activity.foundArrowIv: IconView get() = findViewById(R.id.foundArrowIv)
val Activity.industryArrowIv: IconView get() = findViewById(R.id.industryArrowIv)
val Activity.statusArrowIv: IconView get() = findViewById(R.id.statusArrowIv)
val Activity.foundYearView: SearchFilterView get() = findViewById(R.id.foundYearView)
val Activity.industryFilterView: SearchFilterView get() = findViewById(R.id.industryFilterView)
val Activity.statusView: SearchFilterView get() = findViewById(R.id.statusView)
