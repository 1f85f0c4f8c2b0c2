// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout note_dialog_delete_notebook; only the ids the app uses.
package kotlinx.android.synthetic.main.note_dialog_delete_notebook

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.news.note.R

val Fragment.deleteContent: TextView get() = view!!.findViewById<TextView>(R.id.deleteContent)
val Fragment.deleteCancel: TextView get() = view!!.findViewById<TextView>(R.id.deleteCancel)
val Fragment.deleteConfirm: TextView get() = view!!.findViewById<TextView>(R.id.deleteConfirm)
