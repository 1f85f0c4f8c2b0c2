// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout paid_activity_master_course_video_list; only the ids its importers use.
package kotlinx.android.synthetic.main.paid_activity_master_course_video_list

import android.app.Activity
import android.view.View
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

val Activity.bg: WscnImageView get() = findViewById(R.id.bg)
val Activity.listDividerLine: View get() = findViewById(R.id.listDividerLine)
