// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_dialog_vip_up; only the ids its importers use.
package kotlinx.android.synthetic.main.member_dialog_vip_up

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.member.R

val Fragment.upTitle: TextView get() = view!!.findViewById(R.id.upTitle)
val Fragment.upDesc: TextView get() = view!!.findViewById(R.id.upDesc)
val Fragment.upBtn: TextView get() = view!!.findViewById(R.id.upBtn)
