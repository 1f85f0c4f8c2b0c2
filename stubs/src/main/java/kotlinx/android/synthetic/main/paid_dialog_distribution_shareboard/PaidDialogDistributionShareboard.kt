// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout paid_dialog_distribution_shareboard; only the ids the app uses.
package kotlinx.android.synthetic.main.paid_dialog_distribution_shareboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.news.distribution.R

val Fragment.gv_share: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.gv_share)
val Fragment.gv_operations: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.gv_operations)
val Fragment.line: View get() = view!!.findViewById<View>(R.id.line)
