// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_fragment_view_image; only the ids its importers use.
package kotlinx.android.synthetic.main.member_fragment_view_image.view

import android.view.View
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

val View.imageView: WscnImageView get() = findViewById(R.id.imageView)
val View.imageViewBg: WscnImageView get() = findViewById(R.id.imageViewBg)
val View.memberName: TextView get() = findViewById(R.id.memberName)
val View.memberJoinTime: TextView get() = findViewById(R.id.memberJoinTime)
val View.memberAvatar: WscnImageView get() = findViewById(R.id.memberAvatar)
val View.vipInfoLayout: View get() = findViewById(R.id.vipInfoLayout)
