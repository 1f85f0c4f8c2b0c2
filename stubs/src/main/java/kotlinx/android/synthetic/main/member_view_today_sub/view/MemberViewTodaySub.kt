// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_today_sub; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_today_sub.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.member.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.subTitleTv: TextView get() = findViewById(R.id.subTitleTv)
val View.monthTv: TextView get() = findViewById(R.id.monthTv)
val View.dayTv: TextView get() = findViewById(R.id.dayTv)
val View.bottomTv: TextView get() = findViewById(R.id.bottomTv)
val View.articleLayout: LinearLayout get() = findViewById(R.id.articleLayout)
