// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout qa_view_question_share; only the ids the app uses.
package kotlinx.android.synthetic.main.qa_view_question_share.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualeno.news.qa.R
import com.qualeno.news.qa.widget.QaItemView

val View.leftName: TextView get() = findViewById(R.id.leftName)
val View.shareItemView: QaItemView get() = findViewById(R.id.shareItemView)
val View.iconQr: ImageView get() = findViewById(R.id.iconQr)
