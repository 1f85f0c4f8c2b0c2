// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout news_view_article_select_text_share; only the ids the app uses.
package kotlinx.android.synthetic.main.news_view_article_select_text_share.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsdetail.R

val View.select_text: TextView get() = findViewById<TextView>(R.id.select_text)
val View.avatarIv: WscnImageView get() = findViewById<WscnImageView>(R.id.avatarIv)
val View.image: WscnImageView get() = findViewById<WscnImageView>(R.id.image)
val View.qrcode: ImageView get() = findViewById<ImageView>(R.id.qrcode)
val View.title: TextView get() = findViewById<TextView>(R.id.title)
val View.show_name: TextView get() = findViewById<TextView>(R.id.show_name)
