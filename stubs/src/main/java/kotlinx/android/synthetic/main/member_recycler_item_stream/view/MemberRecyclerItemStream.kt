// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_stream; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_stream.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.customView.IconView
import com.qualeno.member.R

val View.titleTv: TextView get() = findViewById(R.id.titleTv)
val View.contentTv: TextView get() = findViewById(R.id.contentTv)
val View.bottomTv: TextView get() = findViewById(R.id.bottomTv)
val View.tagView: TextView get() = findViewById(R.id.tagView)
val View.favIv: IconView get() = findViewById(R.id.favIv)
val View.imageList: RecyclerView get() = findViewById(R.id.imageList)
