// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_image_card; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_image_card.view

import android.view.View
import android.widget.TextView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.member.R

val View.articleTitle: TextView get() = findViewById(R.id.articleTitle)
val View.cardImage: OverlayImageView get() = findViewById(R.id.cardImage)
