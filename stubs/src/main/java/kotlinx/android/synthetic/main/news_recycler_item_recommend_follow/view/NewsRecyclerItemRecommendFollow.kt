// Stands for the views of layout news_recycler_item_recommend_follow that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.news_recycler_item_recommend_follow.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsmain.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.followBtn: TextView get() = findViewById(R.id.followBtn)
