// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_item_article_by_topic; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_item_article_by_topic.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val View.countTv: TextView get() = findViewById(R.id.countTv)
val View.imageView: WscnImageView get() = findViewById(R.id.imageView)
val View.premiumTv: TextView get() = findViewById(R.id.premiumTv)
val View.priceTv: TextView get() = findViewById(R.id.priceTv)
val View.subTitleTv: TextView get() = findViewById(R.id.subTitleTv)
val View.tagTv: TextView get() = findViewById(R.id.tagTv)
