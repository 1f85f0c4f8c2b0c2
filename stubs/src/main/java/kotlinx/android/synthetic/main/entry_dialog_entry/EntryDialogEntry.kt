// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout entry_dialog_entry; only the ids the app uses.
package kotlinx.android.synthetic.main.entry_dialog_entry

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.news.entry.R

val Fragment.title_tv: TextView get() = view!!.findViewById<TextView>(R.id.title_tv)
val Fragment.en_title: TextView get() = view!!.findViewById<TextView>(R.id.en_title)
val Fragment.entryContent: TextView get() = view!!.findViewById<TextView>(R.id.entryContent)
val Fragment.entryLink: TextView get() = view!!.findViewById<TextView>(R.id.entryLink)
val Fragment.mainView: View get() = view!!.findViewById<View>(R.id.mainView)
