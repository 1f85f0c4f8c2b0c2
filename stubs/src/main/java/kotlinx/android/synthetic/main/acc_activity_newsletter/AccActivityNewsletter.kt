// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout acc_activity_newsletter; only the ids the app uses.
package kotlinx.android.synthetic.main.acc_activity_newsletter

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.account.R

/**
 * Each read looks the view up again, where the plugin cached it per activity; a missing id throws
 * here rather than giving null.
 */
val Activity.unPremiumErLayout: LinearLayout get() = findViewById(R.id.unPremiumErLayout)
val Activity.addEmailLayout: LinearLayout get() = findViewById(R.id.addEmailLayout)
val Activity.emailDetailLayout: LinearLayout get() = findViewById(R.id.emailDetailLayout)
val Activity.detailTitle: TextView get() = findViewById(R.id.detailTitle)
val Activity.detailImg: ImageView get() = findViewById(R.id.detailImg)
val Activity.emailDetail: TextView get() = findViewById(R.id.emailDetail)
val Activity.btnMoreLayout: LinearLayout get() = findViewById(R.id.btnMoreLayout)
val Activity.cancelSub: TextView get() = findViewById(R.id.cancelSub)
val Activity.changeEmail: TextView get() = findViewById(R.id.changeEmail)
val Activity.addEmailAddress: TextView get() = findViewById(R.id.addEmailAddress)
val Activity.emailAddress: EditText get() = findViewById(R.id.emailAddress)
val Activity.newerPackage: View get() = findViewById(R.id.newerPackage)
