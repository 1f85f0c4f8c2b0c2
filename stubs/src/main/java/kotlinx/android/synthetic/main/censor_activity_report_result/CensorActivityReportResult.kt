// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout censor_activity_report_result; only the ids the app uses.
package kotlinx.android.synthetic.main.censor_activity_report_result

import android.app.Activity
import android.widget.Button
import com.qualeno.news.censor.R

val Activity.resultBtn: Button get() = findViewById<Button>(R.id.resultBtn)
