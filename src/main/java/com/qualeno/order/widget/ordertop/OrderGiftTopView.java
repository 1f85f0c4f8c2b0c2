/*
 * Builds the confirm-screen top area for a topic purchase. The header shows the topic, the list
 * offers purchasable product options through ProductPriceAdapter, and the footer holds a buy-count
 * control followed by the protocol view. The constructor reads a PremiumTopicOrderEntity, fills
 * the header and requests the product options. When the options arrive, the last one is selected
 * and its price is requested. Later option taps or count changes repeat the price request behind a
 * LoadingDialog. Each result is written into the selected product and passed to
 * callback.onProductChanged. list, selectedIndex and buyCount make up the shared selection state.
 */
package com.qualeno.order.widget.ordertop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.global.widget.OrderBuyNumView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.adapter.ProductPriceAdapter;
import com.qualeno.order.api.ActivityPriceRequest;
import com.qualeno.order.api.OrderProductsRequest;
import com.qualeno.order.callback.OrderConfirmCallback;
import com.qualeno.order.model.ActivityPriceEntity;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumTopicOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.widget.ProtocalView;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class OrderGiftTopView extends BaseConfirmOrderTopView {

    /**
     * These header views are assigned in getHeaderView during the superclass constructor. They
     * have no initializers, so the assigned values survive.
     */
    TextView title;
    TextView desc;
    TextView status;
    WscnImageView image;
    LinearLayout topicLayout;
    OrderBuyNumView shoppingView;

    PremiumTopicOrderEntity entity;

    /**
     * Stays at -1 until an option list is bound. The initializer runs after the superclass
     * constructor returns.
     */
    int selectedIndex = -1;
    List<OrderProductEntity> list;

    private LoadingDialog dialogFragment;
    /**
     * The number of copies sent with each price request; it starts at 1.
     */
    private int buyCount = 1;

    public OrderGiftTopView(ConfirmOrderActivity context,
                            ConfirmOrderEntity orderEntity, OrderConfirmCallback callback) {
        // When super returns, the header, footer and adapter already exist. That is why the
        // adapter cast, the listeners and the header binding can follow directly.
        super(context, callback);
        entity = (PremiumTopicOrderEntity) orderEntity.getParcelable();
        ((ProductPriceAdapter) adapter).setSelectable(entity.isRenewal);
        setListener();
        bind(entity);
        loadData();
    }

    /**
     * Requests the options for the topic id as type "topic". Each returned product is tagged with
     * that id and type before binding. An error binds null, which shows the failure toast.
     */
    private void loadData() {
        if (entity == null) {
            return;
        }
        new OrderProductsRequest(
                new RequestCallback<List<OrderProductEntity>>() {
                    @Override
                    public void onSuccess(List<OrderProductEntity> data, boolean cache) {

                        for (OrderProductEntity orderProductEntity : data) {
                            orderProductEntity.setCommodityId(entity.id);
                            orderProductEntity.setCommodityType("topic");
                        }
                        bind(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        bind((List<OrderProductEntity>) null);
                    }
                }, entity.id, "topic").execute();
    }

    @Override
    protected View getHeaderView() {
        View headerView = LayoutInflater.from(context)
                .inflate(R.layout.order_header_confirm_top_gift, this, false);
        image = (WscnImageView) headerView.findViewById(R.id.image);
        title = (TextView) headerView.findViewById(R.id.title);
        desc = (TextView) headerView.findViewById(R.id.desc);
        status = (TextView) headerView.findViewById(R.id.status);
        topicLayout = (LinearLayout) headerView.findViewById(R.id.topicLayout);
        return headerView;
    }

    /**
     * Replaces the base footer. A fresh ProtocalView is appended below the buy-count control
     * inside the inflated LinearLayout and assigned to protocalView, so isProtocalCheck still
     * works.
     */
    @Override
    protected View getFooterView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.order_footer_confirm_top_gift, this, false);
        shoppingView = (OrderBuyNumView) view.findViewById(R.id.shoppingView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        protocalView = new ProtocalView(getContext());
        view.addView(protocalView, layoutParams);
        return view;
    }

    /**
     * A count change stores the new count first, so that loadPrice sends it.
     */
    private void setListener() {
        adapter.setClickListener((v, item, position) -> responseToItemClick(position));
        shoppingView.setOnNumChange((num) -> {
            this.buyCount = num;
            loadPrice();
        });
    }

    /**
     * A tap on the current option does nothing. Otherwise the selected flag moves to the new
     * option, the list redraws, and a price request follows. For example, with three options and
     * index 2 selected, tapping 0 clears 2 and sets 0.
     */
    private void responseToItemClick(int position) {
        if (position != selectedIndex) {
            list.get(selectedIndex).setSelected(false);
            list.get(position).setSelected(true);
            selectedIndex = position;
            adapter.notifyDataSetChanged();
            loadPrice();
        }
    }

    private void bind(PremiumTopicOrderEntity entity) {
        if (entity != null) {
            String url = ImageUrlUtils.resolve(entity.imageUrl, image);
            ImageLoader.display(url, image, R.mipmap.wscn_default_placeholder);
            title.setText(entity.title);
            desc.setText(entity.description);
            status.setText(entity.status);
            topicLayout.setOnClickListener(v -> UrlRouter.open(entity.uri, getContext()));
        }
    }

    /**
     * A null or empty list only shows a toast and leaves the previous options in place. Otherwise
     * the last option is selected by default; four options give selectedIndex 3.
     */
    private void bind(List<OrderProductEntity> entity) {
        if (entity == null || entity.size() <= 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.order_receive_info_failure));
        } else {
            list = entity;
            selectedIndex = entity.size() - 1;
            entity.get(selectedIndex).setSelected(true);
            adapter.setData(entity);
            loadPrice();
        }
    }

    /**
     * Creates one LoadingDialog lazily and reuses it. If the dialog is still added, a request is
     * in flight, and a new call returns without sending anything. A change made during that time
     * does not trigger another request. The method also returns before any option list has been
     * bound.
     */
    private void loadPrice() {
        if (dialogFragment == null) {
            dialogFragment = new LoadingDialog();
        }
        // Skip while a price request is still showing its dialog
        if (dialogFragment.isAdded() || list == null) {
            return;
        }
        Bundle bundle = new Bundle();
        OrderProductEntity productEntity = list.get(selectedIndex);
        bundle.putInt("spu_id", productEntity.spu_id);
        // The product id is stored as a string and parsed here. A non-numeric id throws
        // NumberFormatException.
        bundle.putInt("product_id", Integer.parseInt(productEntity.id));
        bundle.putInt("buy_num", buyCount);
        new ActivityPriceRequest(new RequestCallback<ActivityPriceEntity>() {
            @Override
            public void onSuccess(ActivityPriceEntity data, boolean cache) {
                // Both outcomes dismiss the dialog. On success the price is written into the
                // product captured when the request was built, even if the selection has changed
                // since.
                dialogFragment.dismiss();
                productEntity.price = data.price;
                if (callback != null) callback.onProductChanged(productEntity);
            }

            @Override
            public void onError(int code, String msg) {
                dialogFragment.dismiss();
            }
        }, bundle).execute();
        // The dialog is shown after the request starts, and its added state is what holds back
        // overlapping requests.
        dialogFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "ActivityPriceDialog");
    }

    public int getBuyNum() {
        return buyCount;
    }

    @Override
    protected HeaderFooterAdapter doInitAdapter() {
        return new ProductPriceAdapter();
    }

    /**
     * Returns the topic title currently shown in the header.
     */
    public String getProductDes() {
        return title.getText().toString();
    }
}
