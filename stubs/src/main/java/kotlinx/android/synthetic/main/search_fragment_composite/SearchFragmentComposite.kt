// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout search_fragment_composite; only the ids the app uses.
package kotlinx.android.synthetic.main.search_fragment_composite

import androidx.fragment.app.Fragment
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.search.R

val Fragment.recyclerView: CustomRecycleView get() = view!!.findViewById(R.id.recyclerView)
