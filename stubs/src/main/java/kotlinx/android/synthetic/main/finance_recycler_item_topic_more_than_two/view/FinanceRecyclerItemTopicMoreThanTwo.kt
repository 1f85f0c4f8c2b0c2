// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout finance_recycler_item_topic_more_than_two; only the ids its importers use.
package kotlinx.android.synthetic.main.finance_recycler_item_topic_more_than_two.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.finance.R

val View.time_tv: TextView get() = findViewById(R.id.time_tv)
val View.country_tv: TextView get() = findViewById(R.id.country_tv)
val View.flag_iv: WscnImageView get() = findViewById(R.id.flag_iv)
