/*
 * Displays the details of a physical product in a panel. It inflates its layout, fetches the
 * product by id, and fills in the title, summary, price, image and an HTML description. Two state
 * views, one for network failure and one for other load errors, sit hidden inside the parent
 * frame. On error the request callback shows one of them and hides the content; a successful
 * response shows the content and hides both. Tapping the close icon hides the panel and passes
 * that icon to the optional close listener.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.LoadingStateView;
import com.qualeno.baseui.customView.StateViewFactory;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.api.SpuPayApi;
import com.qualeno.order.model.PhysicalProductEntity;
import com.qualeno.order.model.RealProductEntity;
import com.qualeno.rpc.RequestCallback;

public class OrderRealGoodsView extends LinearLayout {

    private View.OnClickListener closeListener;

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R2.id.goods_title)
    TextView goodsTitle;
    @BindView(R2.id.goods_summary)
    TextView goodsSummary;
    @BindView(R2.id.goods_price)
    IconView goodsPrice;
    @BindView(R2.id.goods_image)
    WscnImageView goodsImage;
    @BindView(R2.id.goods_content)
    ImageHtmlLayout goodsContent;
    @BindView(R2.id.parent)
    FrameLayout parent;
    @BindView(R2.id.content)
    ScrollView content;
    @BindView(R2.id.close_parent)
    LinearLayout closeParent;
    private Context mContext;
    /**
     * Created in initView and layered over the content inside parent. The load callbacks switch
     * their visibility together with content's.
     */
    private View networkErrorView;
    private View loadErrorView;

    @OnClick(R2.id.icClose)
    void responseToClose() {
        // The view is hidden at once, then handed to ViewAnimUtils.hide. The listener receives the
        // close icon view as the clicked view.
        setVisibility(GONE);
        ViewAnimUtils.hide(OrderRealGoodsView.this);
        if (closeListener != null) {
            closeListener.onClick(OrderRealGoodsView.this.findViewById(R.id.icClose));
        }
    }

    public OrderRealGoodsView(Context context) {
        this(context, null);
    }

    public OrderRealGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates and binds its layout at
     * construction.
     */
    public OrderRealGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.order_view_goods_detail, this, true);
        // Binding must follow the inflate, since it looks the views up among the children just
        // added.
        ButterKnife.bind(this, this);
        networkErrorView = new StateViewFactory(this).createView();
        loadErrorView = new LoadingStateView(this).getView();
        networkErrorView.setVisibility(GONE);
        loadErrorView.setVisibility(GONE);
        // -1 in both directions is MATCH_PARENT, so each state view fills the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Both state views start GONE; only the load callbacks make one of them visible.
        parent.addView(loadErrorView, layoutParams);
        parent.addView(networkErrorView, layoutParams);
    }

    public void loadData(ProductEntity entity) {
        Bundle bundle = new Bundle();
        // The API receives the product id as a string under spu_id.
        bundle.putString("spu_id", String.valueOf(entity.spu_id));
        SpuPayApi spuPayApi = new SpuPayApi(new RequestCallback<RealProductEntity>() {
            @Override
            public void onSuccess(RealProductEntity realProductEntity, boolean isCache) {
                updateView(realProductEntity);
            }

            @Override
            public void onError(int code, String message) {
                // A network error shows the network view; any other code shows the load-error
                // view. Content is hidden in both cases.
                if (code == ErrorCode.NETWORK_ERROR) {
                    networkErrorView.setVisibility(VISIBLE);
                    loadErrorView.setVisibility(GONE);
                    content.setVisibility(GONE);
                } else {
                    loadErrorView.setVisibility(VISIBLE);
                    content.setVisibility(GONE);
                    networkErrorView.setVisibility(GONE);
                }
            }
        }, bundle);
        spuPayApi.start();
    }

    private void updateView(RealProductEntity realProductEntity) {
        // Content is shown and both error views hidden before the null check, so even a null
        // result clears an earlier error state.
        content.setVisibility(VISIBLE);
        networkErrorView.setVisibility(GONE);
        loadErrorView.setVisibility(GONE);
        if (realProductEntity == null) {
            return;
        }
        goodsTitle.setText(realProductEntity.title);
        goodsSummary.setText(realProductEntity.introduction);
        String period = PeriodFormatter.format(realProductEntity.period);
        String cnyIcon = mContext.getString(R.string.icon_cny);
        StringBuilder text = new StringBuilder();
        // price is divided by 100 and printed with two decimals, e.g. 1990 becomes 19.90.
        text.append(StringFormatUtils.format("%.2f", realProductEntity.price / 100f));
        // The slash and period are appended unless the formatted period equals the forever text.
        // The result is the currency icon, 19.90, a slash and the period text, or just the icon
        // and 19.90.
        if (!TextUtils.equals(period, ResourceUtils.getString(R.string.order_forever_text))) {
            text.append("/").append(period);
        }
        goodsPrice.setText(cnyIcon + text.toString());
        PhysicalProductEntity physicalProductEntity = null;
        // Only the first physical product supplies the image and description. A null or empty list
        // leaves both as they were.
        if (realProductEntity.physical_products != null && realProductEntity.physical_products.size() > 0) {
            physicalProductEntity = realProductEntity.physical_products.get(0);
        }
        if (physicalProductEntity != null) {
            // Requests an image resized to the screen width minus 80dp by 152dp, with a default
            // placeholder resource.
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(physicalProductEntity.image_uri, DensityUtils.getScreenWidth() - DensityUtils.dp2px(80.0F), DensityUtils.dp2px(152.0F)), goodsImage, R.mipmap.wscn_default_placeholder);
            goodsContent.parserHtml(physicalProductEntity.introduction);
        }
    }
}
