// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout member_recycler_item_privilege; only the ids its importers use.
package kotlinx.android.synthetic.main.member_recycler_item_privilege.view

import android.view.View
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

val View.privilegeIcon: WscnImageView get() = findViewById(R.id.privilegeIcon)
