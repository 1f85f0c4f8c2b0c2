// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_view_order_contact; only the ids its importers use.
package kotlinx.android.synthetic.main.order_view_order_contact.view

import android.view.View
import com.qualeno.global.customView.SettingItemView
import com.qualeno.order.R

val View.contactNone: SettingItemView get() = findViewById(R.id.contactNone)
val View.contactWay: SettingItemView get() = findViewById(R.id.contactWay)
