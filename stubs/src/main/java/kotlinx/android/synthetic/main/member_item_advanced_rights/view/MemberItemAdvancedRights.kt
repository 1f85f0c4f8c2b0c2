// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_item_advanced_rights; only the ids its importers use.
package kotlinx.android.synthetic.main.member_item_advanced_rights.view

import android.view.View
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

val View.rightsName: CustomTextView get() = findViewById(R.id.rightsName)
val View.rightsIcon: WscnImageView get() = findViewById(R.id.rightsIcon)
