// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout it_view_search_filter; only the ids the app uses.
package kotlinx.android.synthetic.main.it_view_search_filter.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.it.R

val View.parentLayout: LinearLayout get() = findViewById(R.id.parentLayout)
val View.tagLayout: RecyclerView get() = findViewById(R.id.tagLayout)
val View.resetTv: TextView get() = findViewById(R.id.resetTv)
val View.okTv: TextView get() = findViewById(R.id.okTv)
