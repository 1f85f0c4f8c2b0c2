// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_recycler_sticky_tab; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_recycler_sticky_tab.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.premium.R

val View.introduceTv: IconView get() = findViewById(R.id.introduceTv)
val View.titleTv: TextView get() = findViewById(R.id.titleTv)
