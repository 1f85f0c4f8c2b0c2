// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout qa_activity_qeustion_detail; only the ids the app uses.
package kotlinx.android.synthetic.main.qa_activity_qeustion_detail

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.qa.R

/**
 * Each read calls findViewById again, while the plugin kept a per-activity cache of views it had
 * already found.
 */
val Activity.answeredQ: TextView get() = findViewById(R.id.answeredQ)
val Activity.imageLayout: View get() = findViewById(R.id.imageLayout)
val Activity.singleImage: WscnImageView get() = findViewById(R.id.singleImage)
val Activity.answeredImages: RecyclerView get() = findViewById(R.id.answeredImages)
val Activity.answer_time: TextView get() = findViewById(R.id.answer_time)
val Activity.header_parent: View get() = findViewById(R.id.header_parent)
val Activity.reply_avatar: WscnImageView get() = findViewById(R.id.reply_avatar)
val Activity.reply_avatar_tag: WscnImageView get() = findViewById(R.id.reply_avatar_tag)
val Activity.reply_user_name: TextView get() = findViewById(R.id.reply_user_name)
val Activity.html_layout: ImageHtmlLayout get() = findViewById(R.id.html_layout)
