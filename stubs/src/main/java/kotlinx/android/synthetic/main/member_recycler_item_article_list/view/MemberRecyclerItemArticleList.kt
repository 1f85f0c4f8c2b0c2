// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_article_list; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_article_list.view

import android.view.View
import com.qualeno.member.R
import com.qualeno.member.view.TodaySubView

val View.articleListView: TodaySubView get() = findViewById(R.id.articleListView)
