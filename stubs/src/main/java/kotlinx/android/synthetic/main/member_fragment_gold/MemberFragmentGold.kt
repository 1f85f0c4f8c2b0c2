// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_fragment_gold; only the ids its importers use.
package kotlinx.android.synthetic.main.member_fragment_gold

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView
import com.qualeno.member.R
import com.qualeno.member.view.MemberVipTabHeaderView

val Fragment.headerVipParent: View get() = view!!.findViewById(R.id.headerVipParent)
val Fragment.headerNormalParent: View get() = view!!.findViewById(R.id.headerNormalParent)
val Fragment.header: MemberVipTabHeaderView get() = view!!.findViewById(R.id.header)
val Fragment.pullRefresh: PullToRefreshAdapterView get() = view!!.findViewById(R.id.pullRefresh)
// as the plugin's own, null once the fragment's view is gone (onDestroy hides the icon through it)
@Suppress("UNCHECKED_CAST")
private fun <T> orNull(found: View?): T = found as T
val Fragment.newNews: TextView get() = orNull(view?.findViewById<TextView>(R.id.newNews))
val Fragment.fragment_container: FrameLayout get() = view!!.findViewById(R.id.fragment_container)
val Fragment.appBarLayout: AppBarLayout get() = view!!.findViewById(R.id.appBarLayout)
