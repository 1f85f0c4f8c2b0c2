// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout qa_activity_qa_center; only the ids the app uses.
package kotlinx.android.synthetic.main.qa_activity_qa_center

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.obvilin.library.TabLayout
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.news.qa.R

val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)
val Activity.qaTab: TabLayout get() = findViewById(R.id.qaTab)
val Activity.qaPager: ViewPager get() = findViewById(R.id.qaPager)
