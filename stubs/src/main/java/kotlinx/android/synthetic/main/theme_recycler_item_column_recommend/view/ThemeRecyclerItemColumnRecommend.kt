// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_column_recommend; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_column_recommend.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.followBtn: TextView get() = findViewById(R.id.followBtn)
