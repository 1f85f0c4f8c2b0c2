// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_item_life_mall; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_item_life_mall.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.payPriceTv: TextView get() = findViewById(R.id.payPriceTv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
