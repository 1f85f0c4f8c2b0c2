// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout interactive_recycler_item_search; only the ids its importers use.
package kotlinx.android.synthetic.main.interactive_recycler_item_search.view

import android.view.View
import android.widget.TextView
import com.qualeno.interactive.widget.ImageListView
import com.qualeno.theme.R

val View.interactive_title: TextView get() = findViewById(R.id.interactive_title)
val View.imageList: ImageListView get() = findViewById(R.id.imageList)
val View.news_time: TextView get() = findViewById(R.id.news_time)
