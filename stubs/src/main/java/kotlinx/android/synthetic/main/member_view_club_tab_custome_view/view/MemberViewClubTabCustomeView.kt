// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_club_tab_custome_view; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_club_tab_custome_view.view

import android.view.View
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

val View.imageView: OverlayImageView get() = findViewById(R.id.imageView)
val View.clubName: WscnImageView get() = findViewById(R.id.clubName)
val View.tabAvailable: View get() = findViewById(R.id.tabAvailable)
val View.clubSub: View get() = findViewById(R.id.clubSub)
