// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout find_activity_history_push; only the ids the app uses.
package kotlinx.android.synthetic.main.find_activity_history_push

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.obvilin.library.TabLayout
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.find.R

val Activity.titlebar: TitleBar get() = findViewById(R.id.titlebar)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
