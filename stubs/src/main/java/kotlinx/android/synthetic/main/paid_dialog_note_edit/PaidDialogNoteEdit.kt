// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout paid_dialog_note_edit; only the ids the app uses.
package kotlinx.android.synthetic.main.paid_dialog_note_edit

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.note.R

val Fragment.editSave: CustomTextView get() = view!!.findViewById<CustomTextView>(R.id.editSave)
val Fragment.noteText: EditText get() = view!!.findViewById<EditText>(R.id.noteText)
val Fragment.notebookTitle: CustomTextView get() = view!!.findViewById<CustomTextView>(R.id.notebookTitle)
val Fragment.notebookAvatar: WscnImageView get() = view!!.findViewById<WscnImageView>(R.id.notebookAvatar)
val Fragment.notebookNum: TextView get() = view!!.findViewById<TextView>(R.id.notebookNum)
