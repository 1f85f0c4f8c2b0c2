// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_quick_live; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_quick_live.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.theme.R

val View.origin: TextView get() = findViewById(R.id.origin)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.purchase_btn: TextView get() = findViewById(R.id.purchase_btn)
val View.liveLayout: LinearLayout get() = findViewById(R.id.liveLayout)
val View.contentTv: TextView get() = findViewById(R.id.contentTv)
val View.timeTv: TextView get() = findViewById(R.id.timeTv)
val View.star: IconView get() = findViewById(R.id.star)
val View.share: IconView get() = findViewById(R.id.share)
