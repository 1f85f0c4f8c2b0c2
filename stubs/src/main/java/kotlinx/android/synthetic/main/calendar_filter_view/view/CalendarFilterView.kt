// Stands for the views of layout calendar_filter_view that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.calendar_filter_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.live.R

val View.countriesRv: RecyclerView get() = findViewById(R.id.countriesRv)
val View.importanceRv: RecyclerView get() = findViewById(R.id.importanceRv)
val View.reset: TextView get() = findViewById(R.id.reset)
val View.finish: TextView get() = findViewById(R.id.finish)
