// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_today_recommend; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_today_recommend.view

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.qualeno.member.R

val View.viewTitle: TextView get() = findViewById(R.id.viewTitle)
val View.loopView: ViewPager get() = findViewById(R.id.loopView)
