// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout search_activity_vip_category; only the ids the app uses.
package kotlinx.android.synthetic.main.search_activity_vip_category

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obvilin.library.TabLayout
import com.qualeno.baseui.widget.EditTextWithDel
import com.qualeno.search.R
import com.qualeno.search.widget.VipCategoryFilterLayout

val Activity.edt_query: EditTextWithDel get() = findViewById(R.id.edt_query)
val Activity.cancel: TextView get() = findViewById(R.id.cancel)
val Activity.filter_layout: VipCategoryFilterLayout get() = findViewById(R.id.filter_layout)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
