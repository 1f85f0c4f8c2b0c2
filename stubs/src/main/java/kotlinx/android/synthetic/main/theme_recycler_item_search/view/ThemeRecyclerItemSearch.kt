// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_search; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_search.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.title: TextView get() = findViewById(R.id.title)
val View.live_status: TextView get() = findViewById(R.id.live_status)
val View.desc: TextView get() = findViewById(R.id.desc)
val View.follow: TextView get() = findViewById(R.id.follow)
val View.subscribe: TextView get() = findViewById(R.id.subscribe)
