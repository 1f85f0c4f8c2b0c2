// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout fund_fragment_record_news; only the ids its importers use.
package kotlinx.android.synthetic.main.fund_fragment_record_news

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.qualeno.fund2.R
import com.qualeno.fund2.widget.FundTabLayout

val Fragment.tb: FundTabLayout get() = view!!.findViewById(R.id.tb)
val Fragment.viewPager: ViewPager get() = view!!.findViewById(R.id.viewPager)
