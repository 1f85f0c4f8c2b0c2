// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout finance_recycler_item_topic; only the ids its importers use.
package kotlinx.android.synthetic.main.finance_recycler_item_topic.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.finance.R
import com.qualeno.news.finance.widget.CalendarContentLinearLayout

val View.time_tv: TextView get() = findViewById(R.id.time_tv)
val View.content_ll: CalendarContentLinearLayout get() = findViewById(R.id.content_ll)
val View.country_tv: TextView get() = findViewById(R.id.country_tv)
val View.flag_iv: WscnImageView get() = findViewById(R.id.flag_iv)
