// Stands for the views of layout news_view_it_banner that the retired kotlinx.android.synthetic
// plugin generated, for the ids its importers use.
package kotlinx.android.synthetic.main.news_view_it_banner.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.widget.LoopBannerView
import com.qualeno.global.customView.indicator.MagicIndicator
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.widget.CompanyDynamicView

val View.viewpager: LoopBannerView get() = findViewById(R.id.viewpager)
val View.indicator: MagicIndicator get() = findViewById(R.id.indicator)
val View.gridRecyclerView: RecyclerView get() = findViewById(R.id.gridRecyclerView)
val View.dynamicView: CompanyDynamicView get() = findViewById(R.id.dynamicView)
