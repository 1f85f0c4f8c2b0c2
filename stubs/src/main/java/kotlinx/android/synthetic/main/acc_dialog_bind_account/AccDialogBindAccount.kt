// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout acc_dialog_bind_account; only the ids the app uses.
package kotlinx.android.synthetic.main.acc_dialog_bind_account

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.account.R
import com.qualeno.imageloader.WscnImageView

val Fragment.avatarImage: WscnImageView get() = requireView().findViewById(R.id.avatarImage)
val Fragment.displayNameTv: TextView get() = requireView().findViewById(R.id.displayNameTv)
val Fragment.bindTips: TextView get() = requireView().findViewById(R.id.bindTips)
val Fragment.accountLogin: TextView get() = requireView().findViewById(R.id.accountLogin)
val Fragment.bindQuit: TextView get() = requireView().findViewById(R.id.bindQuit)
