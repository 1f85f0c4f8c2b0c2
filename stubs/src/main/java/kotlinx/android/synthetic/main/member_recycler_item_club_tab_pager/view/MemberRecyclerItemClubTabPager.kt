// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_club_tab_pager; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_club_tab_pager.view

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.qualeno.member.R
import com.qualeno.member.view.ClubTabIndicator

val View.clubDes: TextView get() = findViewById(R.id.clubDes)
val View.clubBtn: TextView get() = findViewById(R.id.clubBtn)
val View.clubType: TextView get() = findViewById(R.id.clubType)
val View.clubTab: ClubTabIndicator get() = findViewById(R.id.clubTab)
val View.clubPager: ViewPager get() = findViewById(R.id.clubPager)
val View.clubNameTv: TextView get() = findViewById(R.id.clubNameTv)
val View.clubDataDes: TextView get() = findViewById(R.id.clubDataDes)
val View.clubSubBtn: TextView get() = findViewById(R.id.clubSubBtn)
