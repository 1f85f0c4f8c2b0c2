// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_view_black_desc; only the ids its importers use.
package kotlinx.android.synthetic.main.member_view_black_desc.view

import android.view.View
import android.widget.TextView
import com.qualeno.global.media.widget.WscnMediaView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

val View.videoDesc: TextView get() = findViewById(R.id.videoDesc)
val View.videoRL: View get() = findViewById(R.id.videoRL)
val View.blackVideo: WscnMediaView get() = findViewById(R.id.blackVideo)
val View.coverImage: WscnImageView get() = findViewById(R.id.coverImage)
val View.videoPlay: View get() = findViewById(R.id.videoPlay)
val View.masterDesc: TextView get() = findViewById(R.id.masterDesc)
val View.masterImage: WscnImageView get() = findViewById(R.id.masterImage)
