// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_item_tab; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_item_tab.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.lastArticleTitleTv: TextView get() = findViewById(R.id.lastArticleTitleTv)
val View.payPriceTv: TextView get() = findViewById(R.id.payPriceTv)
val View.subSaleCountTv: TextView get() = findViewById(R.id.subSaleCountTv)
val View.subTitleTv: TextView get() = findViewById(R.id.subTitleTv)
val View.tagTv: TextView get() = findViewById(R.id.tagTv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.vip_msg: TextView get() = findViewById(R.id.vip_msg)
