// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_headlines; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_headlines.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.member.R

val View.headContainer: LinearLayout get() = findViewById(R.id.headContainer)
val View.viewMore: TextView get() = findViewById(R.id.viewMore)
