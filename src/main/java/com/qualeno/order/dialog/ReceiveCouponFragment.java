/*
 * Bottom sheet that hosts a coupon selection list as a child fragment, with a title and a close
 * control. setupContent copies the dialog's arguments into the list fragment, sets the optional
 * title, and makes a list item click dismiss the sheet. On any dismissal, whether by item click,
 * the close control or otherwise, a selected coupon is posted on the LiveDataBus. The post carries
 * the caller's key and the coupon id as an int.
 */
package com.qualeno.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.R;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R2;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.ui.list.CouponSelectFragment;

public class ReceiveCouponFragment extends BaseDialogFragment {


    @BindView(R2.id.fragment_content)
    FrameLayout content;
    @BindView(R2.id.titleTv)
    TextView titleTv;

    /**
     * 优惠券列表界面
     */
    protected CouponSelectFragment couponListFragment;

    @Override
    public void setupContent() {
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The animation style comes from the global R imported here. Layout and id references use
        // com.qualeno.order.R by full name.
        params.windowAnimations = R.style.anim_menu_bottombar;
        win.setAttributes(params);

        // The list receives a copy of the arguments. title_text in them replaces the header text;
        // otherwise the layout's title stays.
        Bundle bundle = new Bundle(getArguments());
        couponListFragment = new CouponSelectFragment();
        couponListFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(com.qualeno.order.R.id.fragment_content, couponListFragment).commit();
        String title = bundle.getString("title_text");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // An item click only dismisses, and the selection is reported from onDismiss.
        couponListFragment.setItemClickListener(v -> onCouponItemClick(v));
    }

    private void onCouponItemClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The selection is read at dismiss time, so closing without choosing posts nothing. The id
        // string is parsed to an int, for example "42" becomes 42.
        CouponInfoEntity entity = couponListFragment.getSelectedCoupon();
        if (entity != null) {
            // Without arguments, the key posted is the empty string.
            String key = getArguments() != null ? getArguments().getString("key") : "";
            LiveDataBus.getInstance().postUpdate(EventKeys.COUPON_RECEIVED, key,
                Integer.parseInt(entity.id));

        }
    }

    @Override
    public int getLayoutRes() {
        return com.qualeno.order.R.layout.order_dialog_receive_coupon;
    }

    @Override
    public int getStyleRes() {
        return com.qualeno.order.R.style.DefaultDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        view.findViewById(com.qualeno.order.R.id.dialogClose).setOnClickListener(v ->
            onCloseClick(v)
        );
        // This runs after ButterKnife.bind, because content is null until then.
        updateContentHeight();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Fixes the list container at a third of the screen height: 1920 px gives 640, and integer
     * division drops any remainder. The cast requires the container's parent to be a LinearLayout.
     */
    private void updateContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = DensityUtils.getScreenHeight() / 3;

        content.setLayoutParams(params);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
