/*
 * Shows a dialog with a transfer button whose click starts a VipTransferRequest. On a successful
 * response it posts VIP_TRANSFERRED on LiveDataBus, opens the success route in the hosting
 * activity, then dismisses itself. On failure the dialog stays open. Style, width and layout come
 * from the overridden getters.
 */
package com.qualeno.order.member;

import android.view.View;
import android.widget.TextView;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.rpc.RequestCallback;

public class MemberShareOrderDialog extends BaseDialogFragment {
    private TextView transferButton;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        transferButton = view.findViewById(R.id.transferBtn);
        // The layout from getLayoutRes must contain transferBtn; if it does not, findViewById
        // returns null and this call throws.
        transferButton.setOnClickListener(this::onTransferClick);
    }

    @Override
    public void setupContent() {

    }

    private void onTransferClick(View view) {
        requestTransfer();
    }

    private void requestTransfer() {
        VipTransferRequest request = new VipTransferRequest(new RequestCallback<String>() {
            @Override
            public void onResponse(String data, boolean fromCache) {
                LiveDataBus.getInstance().postUpdate(EventKeys.VIP_TRANSFERRED);
                UrlRouter.open("app://router.example/member/sub/success",
                        getActivity());
                MemberShareOrderDialog.this.dismiss();

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
        request.start();

    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getWidth() {
        // For example, a 1080-pixel-wide screen gives 1080 × 0.83 = 896.4, which the cast
        // truncates to 896.
        return (int) (DensityUtils.getScreenWidth() * 0.83f);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_member_shaer;
    }
}
