// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout censor_activity_report_reason; only the ids the app uses.
package kotlinx.android.synthetic.main.censor_activity_report_reason

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import com.qualeno.news.censor.R

val Activity.container: LinearLayout get() = findViewById<LinearLayout>(R.id.container)
val Activity.reasonBtn: Button get() = findViewById<Button>(R.id.reasonBtn)
