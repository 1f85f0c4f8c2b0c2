// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_view_detail_title_bar; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_view_detail_title_bar.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R

val View.icon_back: IconView get() = findViewById(R.id.icon_back)
val View.fund_title: TextView get() = findViewById(R.id.fund_title)
val View.icon_star: IconView get() = findViewById(R.id.icon_star)
val View.recommend_tag: TextView get() = findViewById(R.id.recommend_tag)
