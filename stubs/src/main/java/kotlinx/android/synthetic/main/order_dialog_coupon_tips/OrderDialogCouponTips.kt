// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout order_dialog_coupon_tips; only the ids its importers use.
package kotlinx.android.synthetic.main.order_dialog_coupon_tips

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualeno.order.R
import com.qualeno.order.widget.CouponDialogRecycleView

val Fragment.listText: TextView get() = view!!.findViewById(R.id.listText)
val Fragment.couponList: CouponDialogRecycleView get() = view!!.findViewById(R.id.couponList)
val Fragment.sureTv: TextView get() = view!!.findViewById(R.id.sureTv)
val Fragment.cancelTv: TextView get() = view!!.findViewById(R.id.cancelTv)
val Fragment.top_bg: View? get() = view?.findViewById(R.id.top_bg)
val Fragment.img_bg: View? get() = view?.findViewById(R.id.img_bg)
