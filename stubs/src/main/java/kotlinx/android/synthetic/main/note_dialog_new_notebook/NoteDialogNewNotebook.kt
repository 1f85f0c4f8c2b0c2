// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout note_dialog_new_notebook; only the ids the app uses.
package kotlinx.android.synthetic.main.note_dialog_new_notebook

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.news.note.R

val Fragment.newTitle: TextView get() = view!!.findViewById<TextView>(R.id.newTitle)
val Fragment.newCancel: TextView get() = view!!.findViewById<TextView>(R.id.newCancel)
val Fragment.newConfirm: TextView get() = view!!.findViewById<TextView>(R.id.newConfirm)
val Fragment.newNotebookName: EditText get() = view!!.findViewById<EditText>(R.id.newNotebookName)
