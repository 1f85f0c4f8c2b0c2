// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout global_recycler_list_dialog; only the ids the app uses.
package kotlinx.android.synthetic.main.global_recycler_list_dialog

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.global.R

val Fragment.cancelBtn: TextView get() = view!!.findViewById<TextView>(R.id.cancelBtn)
val Fragment.listRecycler: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.listRecycler)
