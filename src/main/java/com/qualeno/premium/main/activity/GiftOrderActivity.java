/*
 * Shows a gift order. GiftOrderPresenter is built from the launch extras and asked for the order
 * and for ad data. The showGiftOrder and showSubscriptionPlan callbacks then fill a book preview,
 * a topic card, receive counts, the passwordLayout panel with entity.command, and a bottom hint.
 * Views exist only after ButterKnife binds them in doInitSubViews. Click listeners are attached
 * inside showGiftOrder and capture the entity passed in. Closing the password dialog calls
 * submitGiftOrder again, and a later showGiftOrder rebinds everything. Whether isShowReBuy is true
 * decides if the bottom button shares the gift or routes to the present page.
 */
package com.qualeno.premium.main.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.GiftOrderPresenter;
import com.qualeno.premium.main.util.GiftShareLauncher;
import com.qualeno.premium.main.dialog.PasswordDialog;
import com.qualeno.premium.main.view.GiftOrderView;
import com.qualeno.premium.main.model.gift.GiftOrderEntity;
import com.qualeno.premium.main.widget.BookView;
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdViewHolder;
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity;
import com.qualeno.share.ShareEntityBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GiftOrderActivity extends BaseActivity implements GiftOrderView {
    @BindView(R2.id.headIv)
    WscnImageView headIv;
    //书籍
    @BindView(R2.id.bookView)
    BookView bookView;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.headLayout)
    RelativeLayout headLayout;
    //专题 || 活动
    @BindView(R2.id.topicIv)
    WscnImageView topicIv;
    @BindView(R2.id.topicTitleTv)
    TextView topicTitleTv;
    @BindView(R2.id.topicContentTv)
    TextView topicContentTv;
    @BindView(R2.id.shareTv)
    TextView shareTv;
    @BindView(R2.id.passwordTv)
    IconView passwordTv;
    @BindView(R2.id.passwordLayout)
    LinearLayout passwordLayout;
    @BindView(R2.id.curPasswordTv)
    TextView curPasswordTv;
    @BindView(R2.id.giftDescTv)
    TextView giftDescTv;
    @BindView(R2.id.topicLayout)
    RelativeLayout topicLayout;
    @BindView(R2.id.orderDetailTv)
    TextView orderDetailTv;
    @BindView(R2.id.parent)
    RelativeLayout parent;


    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_send_order_new;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((GiftOrderPresenter) mPresenter).submitGiftOrder();  //获取订单
        ((GiftOrderPresenter) mPresenter).loadAds();
    }

    /**
     * Requests the translucent status bar before super.onCreate, so it comes ahead of whatever
     * setup the base class does there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTranslucentCompat();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Fills the @BindView fields through GiftOrderActivity_ViewBinding, which searches the
        // window's decor view; every one of those fields is null before this line.
        ButterKnife.bind(this);
        // Shrinks the book preview to 80% on both axes.
        bookView.setScaleY(0.8f);
        bookView.setScaleX(0.8f);
    }

    /**
     * Hands the launch extras to the presenter; openOrderDetail later reads orderNo from these
     * same extras.
     */
    protected GiftOrderPresenter createPresenter() {
        return new GiftOrderPresenter(getIntent().getExtras());
    }

    @Override
    public void showGiftOrder(GiftOrderEntity entity) {

        //book
        String bookImageUrl = ImageUrlUtils.buildSizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0);
        // Both the cover here and the topic image below use the same URL, sized to the screen
        // width.
        bookView.setBookImage(bookImageUrl);
        bookView.setBookTitleText(entity.title);

        //专题 || 活动
        String path = ImageUrlUtils.buildSizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0);
        ImageLoader.load(path, topicIv, 0);
        topicContentTv.setText(entity.sub_title);
        topicTitleTv.setText(entity.title);
        titleTv.setText(entity.title);

        // Fills the template with the received count and the remainder. For example,
        // total_quantity 10 and receive_quantity 3 give 3 and 7.
        String content = StringFormatUtils.format(ResourceUtils.getString(R.string.premium_receive_remain),
                entity.receive_quantity,
                entity.total_quantity - entity.receive_quantity);
        contentTv.setText(content);

        // The password panel shows only for a non-empty command; the else branch of isShowReBuy
        // below hides it again whatever the command is.
        if (!TextUtils.isEmpty(entity.command)) {
            passwordLayout.setVisibility(View.VISIBLE);
            curPasswordTv.setText(entity.command);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
        // Listeners are set before the branch, so they capture this entity even when the branch
        // hides the password button.
        setupClickListeners(entity);
        // When true, the share button keeps its layout text and the hint shows the distance to
        // expired_at. Otherwise the button is relabelled as buy-again and both password views are
        // hidden. The hint then shows text only when every unit has been received; if not, it goes
        // INVISIBLE, which still keeps its space.
        if (entity.isShowReBuy()) {
            String bottomHint = StringFormatUtils.format(ResourceUtils.getString(R.string.premium_gift_inform_receive),
                    formatRemainingTime(entity.expired_at));
            giftDescTv.setText(bottomHint);
        } else {
            shareTv.setText(ResourceUtils.getString(R.string.premium_buy_again));
            passwordTv.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            if (entity.total_quantity == entity.receive_quantity) {
                giftDescTv.setText(ResourceUtils.getString(R.string.premium_donate_buy_again));
            } else {
                giftDescTv.setVisibility(View.INVISIBLE);
            }
        }
        orderDetailTv.setOnClickListener(this::openOrderDetail);
    }


    /**
     * Opens the physical order page for orderNo taken from the launch extras, and forwards the
     * whole extras bundle to the router as well.
     */
    private void openOrderDetail(View view) {
        Bundle bundle = getIntent().getExtras();
        UrlRouter.openWithExtras("https://store.example/order/physical/" + bundle.getString("orderNo"), this, bundle);
    }

    @Override
    public void showSubscriptionPlan(UnpaidPremiumAdsEntity data) {
        // Wraps the ad in a view holder and pins its view full-width to the bottom of parent; each
        // call adds one more view.
        PremiumAdViewHolder holder = new PremiumAdViewHolder(this, 7.5F, 0, 0, 0, 0);
        holder.bindData(data);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(holder.itemView, params);
    }


    /**
     * 设置点击事件
     *
     * @param entity
     */
    private void setupClickListeners(GiftOrderEntity entity) {
        // A view holds a single click listener, so calling this again replaces all three with
        // lambdas bound to the newer entity.
        passwordTv.setOnClickListener(v -> showPasswordDialog(entity, v));
        shareTv.setOnClickListener(v -> onShareOrBuyClick(entity, v));
        topicLayout.setOnClickListener(v -> onTopicClick(entity, v));
    }

    /**
     * 显示自己受赠的密码
     *
     * @param entity
     * @param v
     */
    private void showPasswordDialog(GiftOrderEntity entity, View v) {
        // The dialog receives the order id under "id". Dismissing it by any route calls
        // reloadOrder, which requests the order again.
        PasswordDialog passwordDialog = new PasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("id", entity.id);
        passwordDialog.setArguments(bundle);
        passwordDialog.setOnDismissListener(this::reloadOrder);
        passwordDialog.show(getSupportFragmentManager(), "PasswordDialog");
    }

    /**
     * 重载订单
     *
     * @param dialogInterface
     */
    private void reloadOrder(DialogInterface dialogInterface) {
        ((GiftOrderPresenter) mPresenter).submitGiftOrder();
    }


    /**
     * 分享或者再次购买
     */
    private void onShareOrBuyClick(GiftOrderEntity entity, View v) {
        // The non-isShowReBuy branch initialises via AppInitHelper and routes to the present page.
        // The other branch shares share_url with the cover image, a fixed title, and the order
        // title plus a fixed suffix as content.
        if (!entity.isShowReBuy()) {
            AppInitHelper.init();
            UrlRouter.open("app://store.example/premium/present", v.getContext());
        } else {
            ShareEntityBuilder builder = new ShareEntityBuilder();
            builder.setShareTitle(ResourceUtils.getString(R.string.premium_donate_wallstreet_premium))
                    .setTargetUrl(entity.share_url)
                    .setImageUrl(entity.image_uri)
                    .setShareContent(entity.title + ResourceUtils.getString(R.string.premium_necessary_investment));
            GiftShareLauncher.show(this, builder.build());
        }
    }

    /**
     * 跳转 专题 或者 活动
     */
    private void onTopicClick(GiftOrderEntity entity, View v) {
        UrlRouter.open(entity.uri, this);
    }


    /**
     * Reads expired_at as epoch seconds (it is multiplied by 1000 for Date) and labels the
     * absolute gap from now. Above 0x93a80 seconds it prints a date, dropping the year when it
     * matches the current one; above 0x15180 it prints gap / 0x15180; above 0xe10, gap / 0xe10;
     * above 60, gap / 60. Otherwise it uses premium_just. For example, a gap of 2 * 0x15180 + 10
     * yields 2 in premium_d_days, and a gap of exactly 60 yields premium_just because every test
     * is strict. Any exception yields an empty string.
     */
    public String formatRemainingTime(long expired_at) {
        try {
            // Math.abs makes a past expired_at format the same as an equally distant future one.
            long second = Math.abs(System.currentTimeMillis() / 1000 - expired_at);
            if (second > 0x93a80) {
                // Both years come from Calendar in the device's default time zone.
                int yearCurrent = Calendar.getInstance().get(Calendar.YEAR);
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(expired_at * 1000));
                int yearYeR = c.get(Calendar.YEAR);
                if (yearCurrent == yearYeR) {
                    // The patterns come from string resources and are always applied with
                    // Locale.CHINA, whatever the device language.
                    return new SimpleDateFormat(ResourceUtils.getString(R.string.premium_m_d), Locale.CHINA).format(new Date(1000 * expired_at));
                } else {
                    return new SimpleDateFormat(ResourceUtils.getString(R.string.premium_yyyy_m_d), Locale.CHINA).format(new Date(1000 * expired_at));
                }
            } else if (second > 0x15180) {
                int day = (int) (second / 0x15180);// day
                return StringFormatUtils.format(ResourceUtils.getString(R.string.premium_d_days), day);
            } else if (second > 0xe10) {
                return String.format(ResourceUtils.getString(R.string.premium_hours_days), second / 0xe10);
            } else if (second > 60) {
                return String.format(ResourceUtils.getString(R.string.premium_second_days), second / 60);
            } else {
                return ResourceUtils.getString(R.string.premium_just);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
