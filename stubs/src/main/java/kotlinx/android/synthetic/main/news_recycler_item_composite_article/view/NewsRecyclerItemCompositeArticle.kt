// Stands for the views of layout news_recycler_item_composite_article that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.news_recycler_item_composite_article.view

import android.view.View
import android.widget.TextView
import com.qualeno.newsmain.R

val View.title: TextView get() = findViewById(R.id.title)
val View.news_time: TextView get() = findViewById(R.id.news_time)
