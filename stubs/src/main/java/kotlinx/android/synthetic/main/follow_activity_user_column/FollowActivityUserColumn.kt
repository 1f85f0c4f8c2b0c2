// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout follow_activity_user_column; only the ids its importers use.
package kotlinx.android.synthetic.main.follow_activity_user_column

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.obvilin.library.TabLayout
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.theme.R

val Activity.titlebar: TitleBar get() = findViewById(R.id.titlebar)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
