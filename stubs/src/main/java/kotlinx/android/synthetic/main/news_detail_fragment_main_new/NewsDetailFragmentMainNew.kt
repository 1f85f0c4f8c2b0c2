// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout news_detail_fragment_main_new; only the ids the app uses.
package kotlinx.android.synthetic.main.news_detail_fragment_main_new

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.newsdetail.R
import com.qualeno.webview.Widget.WSCNWebView

/**
 * Throws through view!! when the fragment has no view, where the plugin returned null, and skips
 * the plugin's lookup cache.
 */
val Fragment.webView: WSCNWebView get() = view!!.findViewById<WSCNWebView>(R.id.webView)
val Fragment.customRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.customRecyclerView)
val Fragment.relatedRecycler: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.relatedRecycler)
val Fragment.ptrLayout: PullToRefreshAdapterView get() = view!!.findViewById<PullToRefreshAdapterView>(R.id.ptrLayout)
val Fragment.consecutiveLayout: ConsecutiveScrollerLayout get() = view!!.findViewById<ConsecutiveScrollerLayout>(R.id.consecutiveLayout)
val Fragment.bottomParent: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.bottomParent)
