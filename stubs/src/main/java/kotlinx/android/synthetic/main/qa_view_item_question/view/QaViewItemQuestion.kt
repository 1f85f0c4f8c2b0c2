// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout qa_view_item_question; only the ids the app uses.
package kotlinx.android.synthetic.main.qa_view_item_question.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.global.widget.ImageGirdView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.qa.R

/**
 * Lookups are not cached here, whereas the plugin cached them when a custom View read ids on
 * itself.
 */
val View.authorAvatar: WscnImageView get() = findViewById(R.id.authorAvatar)
val View.authorName: TextView get() = findViewById(R.id.authorName)
val View.queDate: TextView get() = findViewById(R.id.queDate)
val View.queShare: View get() = findViewById(R.id.queShare)
val View.queContent: TextView get() = findViewById(R.id.queContent)
val View.questionImages: ImageGirdView get() = findViewById(R.id.questionImages)
val View.replyLayout: View get() = findViewById(R.id.replyLayout)
val View.replyDate: TextView get() = findViewById(R.id.replyDate)
val View.replyContent: TextView get() = findViewById(R.id.replyContent)
val View.html_layout: ImageHtmlLayout get() = findViewById(R.id.html_layout)
val View.replyImages: WscnImageView get() = findViewById(R.id.replyImages)
val View.shadow: View get() = findViewById(R.id.shadow)
val View.unlock: View get() = findViewById(R.id.unlock)
