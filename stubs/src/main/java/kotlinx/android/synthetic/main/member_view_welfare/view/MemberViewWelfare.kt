// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_welfare; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_welfare.view

import android.view.View
import android.widget.LinearLayout
import com.qualeno.member.R

val View.rightRecyclerView: LinearLayout get() = findViewById(R.id.rightRecyclerView)
