// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout find_recycler_item_purchased_topic; only the ids the app uses.
package kotlinx.android.synthetic.main.find_recycler_item_purchased_topic.view

import android.view.View
import android.widget.TextView
import com.qualeno.find.R
import com.qualeno.imageloader.WscnImageView

val View.imageIv: WscnImageView get() = findViewById(R.id.imageIv)
val View.tagTv: TextView get() = findViewById(R.id.tagTv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.subTitleTv: TextView get() = findViewById(R.id.subTitleTv)
val View.expiredTv: TextView get() = findViewById(R.id.expiredTv)
val View.todayUpdateTv: TextView get() = findViewById(R.id.todayUpdateTv)
