// Stands for the views of layout it_recycler_item_company_trend that the retired kotlinx.android.synthetic
// plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.it_recycler_item_company_trend.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.it.R

val View.article: TextView get() = findViewById(R.id.article)
val View.articleTitle: TextView get() = findViewById(R.id.articleTitle)
val View.articleIcon: WscnImageView get() = findViewById(R.id.articleIcon)
val View.articleLayout: View get() = findViewById(R.id.articleLayout)
val View.companyName: TextView get() = findViewById(R.id.companyName)
val View.companyTrend: TextView get() = findViewById(R.id.companyTrend)
val View.companyCategory: TextView get() = findViewById(R.id.companyCategory)
val View.companyIcon: WscnImageView get() = findViewById(R.id.companyIcon)
