// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout interactive_recycler_item_category; only the ids its importers use.
package kotlinx.android.synthetic.main.interactive_recycler_item_category.view

import android.view.View
import android.widget.CheckedTextView
import com.qualeno.theme.R

val View.checkedTv: CheckedTextView get() = findViewById(R.id.checkedTv)
