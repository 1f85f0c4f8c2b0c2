// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_tab_fragment_header_unactive; only the ids its importers use.
package kotlinx.android.synthetic.main.member_tab_fragment_header_unactive.view

import android.view.View
import android.widget.TextView
import com.qualeno.member.R

val View.unActiveNum: TextView get() = findViewById(R.id.unActiveNum)
