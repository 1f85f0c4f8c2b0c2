// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout acc_activity_login_check; only the ids the app uses.
package kotlinx.android.synthetic.main.acc_activity_login_check

import android.app.Activity
import android.widget.TextView
import com.qualeno.account.R
import com.qualeno.imageloader.WscnImageView

val Activity.createAccount: TextView get() = findViewById(R.id.createAccount)
val Activity.bindAccount: TextView get() = findViewById(R.id.bindAccount)
val Activity.avatarImage: WscnImageView get() = findViewById(R.id.avatarImage)
val Activity.displayNameTv: TextView get() = findViewById(R.id.displayNameTv)
