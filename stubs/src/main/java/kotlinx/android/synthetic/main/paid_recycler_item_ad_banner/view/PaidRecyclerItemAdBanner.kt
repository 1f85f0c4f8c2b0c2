// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_item_ad_banner; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_item_ad_banner.view

import android.view.View
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val View.img: WscnImageView get() = findViewById(R.id.img)
