/*
 * Shows a shopping-cart entry with a marker that appears while the cart count is positive, plus an
 * optional label, and opens the cart on tap for logged-in users. Construction inflates the layout
 * and asks CartManager to refresh. The view listens on LiveDataBus for CART_COUNT_CHANGED only
 * while it is attached, and update receives the new count.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.premium.R;
import com.qualeno.premium.main.activity.ShoppingCartActivity;
import com.qualeno.premium.main.cart.CartManager;

public class TopicDetailCartView extends RelativeLayout implements UpdateListener {


    private View cartSpot;
    private TextView toView;

    public TopicDetailCartView(Context context) {
        this(context, null);
    }

    public TopicDetailCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so each instance inflates its layout and
     * requests one refresh.
     */
    public TopicDetailCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        CartManager.refreshCart();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paid_view_topic_detail_shopping_cart, this);
        this.cartSpot = findViewById(R.id.tvCartNum);
        toView = findViewById(R.id.to_view);
        // The cart screen opens only when checkLogin returns true.
        setOnClickListener(v -> {
            boolean isLogin = AccountManager.getInstance().checkLogin(context, true, null);
            if (isLogin) {
                ActivityNavigator.open(context, ShoppingCartActivity.class, null);
            }
        });
    }

    @Override
    public void update(int type, Object... argb) {
        // Ignores events whose first argument is missing or not an Integer; a count of 3 shows the
        // marker, while 0 or a negative count hides it.
        if (argb != null && argb.length > 0 && argb[0] instanceof Integer) {
            int cartNum = (Integer) argb[0];
            if (cartNum > 0) {
                cartSpot.setVisibility(VISIBLE);
            } else {
                cartSpot.setVisibility(GONE);
            }
        }
    }

    public void setToViewText(String text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the label instead of showing
        // blank text.
        if (TextUtils.isEmpty(text)) {
            toView.setVisibility(GONE);
        } else {
            toView.setVisibility(VISIBLE);
            toView.setText(text);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops updates from reaching a view that is off screen;
        // onAttachedToWindow registers again if the view returns.
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.CART_COUNT_CHANGED});
    }
}
