// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout it_view_header_company_detail_business; only the ids the app uses.
package kotlinx.android.synthetic.main.it_view_header_company_detail_business.view

import android.view.View
import android.widget.TextView
import com.qualeno.it.R

val View.businessKey: TextView get() = findViewById(R.id.businessKey)
val View.businessValue: TextView get() = findViewById(R.id.businessValue)
