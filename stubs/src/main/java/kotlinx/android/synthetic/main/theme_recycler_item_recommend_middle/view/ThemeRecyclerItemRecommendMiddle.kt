// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_recommend_middle; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_recommend_middle.view

import android.view.View
import android.widget.TextView
import com.qualeno.theme.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
