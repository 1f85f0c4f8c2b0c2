// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout paid_view_detail_header; only the ids the app uses.
package kotlinx.android.synthetic.main.paid_view_detail_header.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R

/**
 * Each read calls findViewById again, whereas the plugin cached lookups when a View subclass read
 * its own ids.
 */
val View.articleImage: WscnImageView get() = findViewById(R.id.articleImage)
val View.articleTitle: TextView get() = findViewById(R.id.articleTitle)
val View.authorAvatar: WscnImageView get() = findViewById(R.id.authorAvatar)
val View.authorName: TextView get() = findViewById(R.id.authorName)
val View.articleCount: TextView get() = findViewById(R.id.articleCount)
val View.buyLayout: LinearLayout get() = findViewById(R.id.buyLayout)
val View.priceTv: TextView get() = findViewById(R.id.priceTv)
val View.buyCount: TextView get() = findViewById(R.id.buyCount)
val View.allVideo: TextView get() = findViewById(R.id.allVideo)
val View.videoNum: TextView get() = findViewById(R.id.videoNum)
val View.relatedVideos: RecyclerView get() = findViewById(R.id.relatedVideos)
val View.divider: View get() = findViewById(R.id.divider)
