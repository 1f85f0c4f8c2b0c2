// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout it_activity_company_detail; only the ids the app uses.
package kotlinx.android.synthetic.main.it_activity_company_detail

import android.app.Activity
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.library.TabLayout
import com.qualeno.baseui.customView.CustomToolBar
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.global.widget.NewsDetailBottomView
import com.qualeno.it.R

/**
 * Every access searches the view tree again, unlike the plugin's per-activity cache, and a view
 * not in the layout throws instead of returning null.
 */
val Activity.ptrLayout: PullToRefreshAdapterView get() = findViewById(R.id.ptrLayout)
val Activity.titleBar: CustomToolBar get() = findViewById(R.id.titleBar)
val Activity.iconBack: IconView get() = findViewById(R.id.iconBack)
val Activity.iconShare: IconView get() = findViewById(R.id.iconShare)
val Activity.bottomView: NewsDetailBottomView get() = findViewById(R.id.bottomView)
val Activity.headerContainer: FrameLayout get() = findViewById(R.id.headerContainer)
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
