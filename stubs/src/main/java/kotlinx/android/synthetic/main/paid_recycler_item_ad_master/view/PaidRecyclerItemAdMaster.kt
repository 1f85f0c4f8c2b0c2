// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_item_ad_master; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_item_ad_master.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.tagLayout: TextView get() = findViewById(R.id.tagLayout)
