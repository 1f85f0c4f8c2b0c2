// Stands for the views of layout news_view_company_dynamic_child that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.news_view_company_dynamic_child.view

import android.view.View
import android.widget.TextView
import com.qualeno.newsmain.R

val View.companyNameTv: TextView get() = findViewById(R.id.companyNameTv)
val View.timeBeListedTv: TextView get() = findViewById(R.id.timeBeListedTv)
val View.tagTv: TextView get() = findViewById(R.id.tagTv)
val View.articleTitleTv: TextView get() = findViewById(R.id.articleTitleTv)
