// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout paid_activity_normal_success; only the ids the app uses.
package kotlinx.android.synthetic.main.paid_activity_normal_success

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val Activity.image: WscnImageView get() = findViewById(R.id.image)
val Activity.send_hongbao: TextView get() = findViewById(R.id.send_hongbao)
val Activity.shareTv: TextView get() = findViewById(R.id.shareTv)
val Activity.subscription: TextView get() = findViewById(R.id.subscription)
val Activity.top_parent: LinearLayout get() = findViewById(R.id.top_parent)
