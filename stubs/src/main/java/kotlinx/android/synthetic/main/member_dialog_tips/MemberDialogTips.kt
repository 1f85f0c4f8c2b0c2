// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_dialog_tips; only the ids its importers use.
package kotlinx.android.synthetic.main.member_dialog_tips

import android.view.View
import androidx.fragment.app.Fragment
import com.qualeno.member.R

val Fragment.topBlank: View get() = view!!.findViewById(R.id.topBlank)
val Fragment.bgMemberTips: View get() = view!!.findViewById(R.id.bgMemberTips)
