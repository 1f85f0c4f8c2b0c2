// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_xgb_reports; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_xgb_reports.view

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.member.R

val View.reportsTitleTv: TextView get() = findViewById(R.id.reportsTitleTv)
val View.check_tv: CheckBox get() = findViewById(R.id.check_tv)
val View.titleRightAll: TextView get() = findViewById(R.id.titleRightAll)
val View.categories: RecyclerView get() = findViewById(R.id.categories)
val View.searchReports: TextView get() = findViewById(R.id.searchReports)
