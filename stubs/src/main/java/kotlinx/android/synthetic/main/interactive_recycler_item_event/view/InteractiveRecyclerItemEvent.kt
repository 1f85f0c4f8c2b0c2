// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout interactive_recycler_item_event; only the ids its importers use.
package kotlinx.android.synthetic.main.interactive_recycler_item_event.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.interactive.R

val View.title: TextView get() = findViewById(R.id.title)
val View.source: TextView get() = findViewById(R.id.source)
val View.image: WscnImageView get() = findViewById(R.id.image)
