// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_sub_query; only the ids its importers use.
package kotlinx.android.synthetic.main.member_sub_query

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.member.R

val Fragment.queryLater: TextView get() = view!!.findViewById(R.id.queryLater)
val Fragment.queryQuestion: TextView get() = view!!.findViewById(R.id.queryQuestion)
