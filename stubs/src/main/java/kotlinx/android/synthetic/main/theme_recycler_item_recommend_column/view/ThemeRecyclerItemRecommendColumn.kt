// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_recommend_column; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_recommend_column.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.descTv: TextView get() = findViewById(R.id.descTv)
val View.followCountTv: TextView get() = findViewById(R.id.followCountTv)
val View.followIv: IconView get() = findViewById(R.id.followIv)
val View.followedTv: TextView get() = findViewById(R.id.followedTv)
