// Stands for the views of layout live_recycler_item_composite_search_live that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.live_recycler_item_composite_search_live.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.widget.expand.ExpandTextView
import com.qualeno.live.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.timeTv: TextView get() = findViewById(R.id.timeTv)
val View.liveExpand: ExpandTextView get() = findViewById(R.id.liveExpand)
