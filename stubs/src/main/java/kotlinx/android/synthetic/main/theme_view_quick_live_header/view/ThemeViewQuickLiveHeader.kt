// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_view_quick_live_header; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_view_quick_live_header.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.OpenCloseTextView
import com.qualeno.theme.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.followLayout: LinearLayout get() = findViewById(R.id.followLayout)
val View.followTv: TextView get() = findViewById(R.id.followTv)
val View.followCountTv: TextView get() = findViewById(R.id.followCountTv)
val View.count_parent: LinearLayout get() = findViewById(R.id.count_parent)
val View.subscribeCountTv: TextView get() = findViewById(R.id.subscribeCountTv)
val View.subscribeTv: TextView get() = findViewById(R.id.subscribeTv)
val View.descLayout: LinearLayout get() = findViewById(R.id.descLayout)
val View.descTv: OpenCloseTextView get() = findViewById(R.id.descTv)
val View.expandAll: IconView get() = findViewById(R.id.expandAll)
