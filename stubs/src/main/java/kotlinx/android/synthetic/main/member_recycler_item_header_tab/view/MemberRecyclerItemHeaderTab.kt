// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_header_tab; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_header_tab.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.member.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.searchVip: TextView get() = findViewById(R.id.searchVip)
val View.tabFilter: View get() = findViewById(R.id.tabFilter)
val View.tabRecommend: TextView get() = findViewById(R.id.tabRecommend)
val View.tabHot: TextView get() = findViewById(R.id.tabHot)
