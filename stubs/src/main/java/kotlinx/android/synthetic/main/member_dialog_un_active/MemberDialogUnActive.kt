// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_dialog_un_active; only the ids its importers use.
package kotlinx.android.synthetic.main.member_dialog_un_active

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.member.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.submitTv: TextView get() = view!!.findViewById(R.id.submitTv)
val Fragment.phoneEt: EditText get() = view!!.findViewById(R.id.phoneEt)
val Fragment.phoneEtDes: TextView get() = view!!.findViewById(R.id.phoneEtDes)
