// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout qa_activity_question; only the ids the app uses.
package kotlinx.android.synthetic.main.qa_activity_question

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.news.qa.R

val Activity.questionNotice: TextView get() = findViewById(R.id.questionNotice)
val Activity.questionTv: EditText get() = findViewById(R.id.questionTv)
val Activity.questionSub: TextView get() = findViewById(R.id.questionSub)
val Activity.questionImages: RecyclerView get() = findViewById(R.id.questionImages)
val Activity.questionPhoto: View get() = findViewById(R.id.questionPhoto)
val Activity.questionCamera: View get() = findViewById(R.id.questionCamera)
val Activity.questionBtn: TextView get() = findViewById(R.id.questionBtn)
