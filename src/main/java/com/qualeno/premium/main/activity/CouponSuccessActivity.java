/*
 * Success screen after a coupon order. It reads the order's success info from the intent extras
 * and hides the red-packet share button when there is no share URL to offer. There are three
 * actions: open the order detail with the incoming extras, share the bonus, or open the premium
 * home through the router.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.model.OrderSuccessInfoEntity;
import com.qualeno.order.ui.OrderDetailActivity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

@BindRouter(urls = "wscn://qualeno.com/premium/coupon/order/success")
public class CouponSuccessActivity extends BaseActivity {
    /**
     * Stays null until doInitSubViews reads it, and stays null if the "infoEntity" extra is
     * absent.
     */
    OrderSuccessInfoEntity successInfo;
    @OnClick(R2.id.shareTv)
    void responseToShareIv() {
        Bundle bundle = new Bundle();
        bundle.putString("order_type", "activity");
        // The extras are copied in after order_type, so an incoming extra with the same key would
        // replace "activity".
        if (getIntent().getExtras() != null)
            bundle.putAll(getIntent().getExtras());
        ActivityNavigator.startActivity(this, OrderDetailActivity.class, bundle);
    }
    @OnClick(R2.id.send_hongbao)
    void responseToSendHongbao() {

        // Shares the bonus image, title, subtitle and URL when bonus info exists, and otherwise
        // shares an empty entity.
        if ((successInfo != null) && (successInfo.read_bonus != null)) {
            ShareHelper.share(this, new ShareEntityBuilder()
                    .setImageUrl(successInfo.read_bonus.image_uri)
                    .setTitle(successInfo.read_bonus.title)
                    .setContent(successInfo.read_bonus.subtitle)
                    .setUrl(successInfo.read_bonus.share_url).build(),null);
        } else {
            ShareHelper.share(this, new ShareEntityBuilder().build(), null);
        }
    }
    @OnClick(R2.id.back_to_home)
    void responseToBackToHome() {
        UrlRouter.open("wscn://qualeno.com/premium/premium", this);
    }
    @BindView(R2.id.send_hongbao) View send_hongbao;

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_coupon_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTranslucentCompat();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binding must happen before send_hongbao is used below.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            successInfo = bundle.getParcelable("infoEntity");

        // The button is hidden when the info, its bonus, or the bonus share URL is missing or
        // empty.
        if (successInfo == null || successInfo.read_bonus == null || TextUtils.isEmpty(successInfo.read_bonus.share_url)) {
            send_hongbao.setVisibility(View.GONE);
        }
    }
}
