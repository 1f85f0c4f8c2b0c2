// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_live; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_live.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.widget.LiveReadingView
import com.qualeno.theme.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.contentTv: TextView get() = findViewById(R.id.contentTv)
val View.vipLock: IconView get() = findViewById(R.id.vipLock)
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.live_reading: LiveReadingView get() = findViewById(R.id.live_reading)
val View.timeTv: TextView get() = findViewById(R.id.timeTv)
val View.star: IconView get() = findViewById(R.id.star)
val View.share: IconView get() = findViewById(R.id.share)
val View.share_layout: LinearLayout get() = findViewById(R.id.share_layout)
