// Stands for the views of layout news_view_company_dyamic_view that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.news_view_company_dyamic_view.view

import android.view.View
import android.widget.LinearLayout
import com.qualeno.newsmain.R

val View.headerLayout: View get() = findViewById(R.id.headerLayout)
val View.container: LinearLayout get() = findViewById(R.id.container)
