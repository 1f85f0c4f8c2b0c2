// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout live_room_activity_live_text; only the ids the app uses. Nullable, as the plugin's were,
// for views read while the layout is still being inflated.
package kotlinx.android.synthetic.main.live_room_activity_live_text

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.library.TabLayout
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.widget.BgBarrageView
import com.qualeno.liveroom.livetext.widget.LiveTextHeaderView
import com.qualeno.liveroom.livetext.widget.LiveTextPanelLayout
import com.qualeno.liveroom.livetext.widget.LiveTextReplyView
import com.qualeno.liveroom.livetext.widget.barrage.ListBarrageView

val Activity.header_view: LiveTextHeaderView? get() = findViewById(R.id.header_view)
val Activity.reply_view: LiveTextReplyView? get() = findViewById(R.id.reply_view)
val Activity.listBarrageView: ListBarrageView? get() = findViewById(R.id.listBarrageView)
val Activity.appBarLayout: AppBarLayout? get() = findViewById(R.id.appBarLayout)
val Activity.add_pic_from_camera: View? get() = findViewById(R.id.add_pic_from_camera)
val Activity.add_pic_from_album: View? get() = findViewById(R.id.add_pic_from_album)
val Activity.bg_barrage: BgBarrageView? get() = findViewById(R.id.bg_barrage)
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.panel_root: LiveTextPanelLayout? get() = findViewById(R.id.panel_root)
