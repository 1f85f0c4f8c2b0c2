// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout theme_recycler_item_follow_live; only the ids its importers use.
package kotlinx.android.synthetic.main.theme_recycler_item_follow_live.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.customView.IconView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.theme.R

val View.parentLayout: RelativeLayout get() = findViewById(R.id.parentLayout)
val View.themeIv: WscnImageView get() = findViewById(R.id.themeIv)
val View.themeTitleTv: TextView get() = findViewById(R.id.themeTitleTv)
val View.tagView: TextView get() = findViewById(R.id.tagView)
val View.contentTv: TextView get() = findViewById(R.id.contentTv)
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.timeTv: TextView get() = findViewById(R.id.timeTv)
val View.moreIv: IconView get() = findViewById(R.id.moreIv)
val View.likeCountTv: TextView get() = findViewById(R.id.likeCountTv)
val View.liveIv: IconView get() = findViewById(R.id.liveIv)
val View.commentCountTv: TextView get() = findViewById(R.id.commentCountTv)
