/*
 * Renders a shopping cart made of mixed Parcelable rows: product headers, cart items, activity
 * rows, recommended topics and an empty-cart block. getItemType classifies each item by its class,
 * createHolder builds the matching holder, and onBindItem binds it. For cart items onBindItem
 * wires the selection, count and delete clicks, and for headers the select toggle. The editable
 * and showEmpty flags are read at bind time. Item selection updates header state inside the
 * adapter, deletion goes to the ShoppingCartPresenter, and header toggles go out on LiveDataBus.
 * createLayoutManager supplies the three-column grid these rows use.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.model.purchased.ProductActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.cart.ShoppingCartPresenter;
import com.qualeno.premium.main.holder.ShoppingCartActivityHolder;
import com.qualeno.premium.main.holder.ShoppingCartHeaderHolder;
import com.qualeno.premium.main.holder.ShoppingCartViewHolder;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.premium.main.model.ShoppingCartHeaderEntity;
import com.qualeno.premium.main.model.TopicDesEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class ShoppingCartAdapter extends HeaderFooterAdapter<Parcelable, RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemType, createHolder and onBindItem; 0, returned for unknown
     * items, matches none of them.
     */
    private int TYPE_CART_ITEM = 1;
    private int TYPE_ACTIVITY = 2;
    private int TYPE_HEADER2 = 3;
    private int TYPE_TOPIC = 4;
    private int TYPE_EMPTY2 = 5;

    /**
     * Edit mode and empty-block visibility are only stored by their setters and take effect when
     * rows are next bound.
     */
    private boolean editable;
    private boolean showEmpty;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    /**
     * Handed to each cart-item holder and used for deletion; when it is null, delete clicks do
     * nothing here.
     */
    private ShoppingCartPresenter callback;

    public ShoppingCartAdapter(ShoppingCartPresenter callback) {
        this.callback = callback;
    }

    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CART_ITEM) {
            return new ShoppingCartViewHolder(parent.getContext(), callback);
        } else if (viewType == TYPE_TOPIC) {
            return new ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder(parent.getContext());
        } else if (viewType == TYPE_EMPTY2) {
            return new EmptyViewHolder(parent.getContext());
        } else if (viewType == TYPE_ACTIVITY) {
            return new ShoppingCartActivityHolder(parent.getContext());
        } else if (viewType == TYPE_HEADER2) {
            return new ShoppingCartHeaderHolder(parent.getContext());
        }
        // Any other type, including 0 for unrecognised items, gets a cart-item holder.
        return new ShoppingCartViewHolder(parent.getContext(), callback);
    }

    public void onBindItem(BaseRecycleViewHolder genericHolder, int position) {
        // The type is recomputed from the item rather than taken from the holder, so each branch's
        // cast assumes the holder was created for the same item class.
        int type = getItemType(position);
        if (type == TYPE_CART_ITEM) {
            ShoppingCartViewHolder holder = (ShoppingCartViewHolder) genericHolder;
            holder.editable = editable;
            ShoppingCartEntity entity = (ShoppingCartEntity) getRawItem(position);
            // The count listener is cleared before binding, so no listener left from the holder's
            // previous entity is active while the new one is bound.
            holder.itemBuyNum.setOnNumChange(null);
            holder.bind(entity);
            // Listeners are set after bind() and capture this row's entity, replacing those from
            // any earlier binding of the holder.
            holder.smContentView.setOnClickListener(view -> onSelectClick(entity, holder, view));
            holder.itemBuyNum.setOnClickListener(view -> onCountClick(entity, holder, view));
            holder.smMenuViewRight.setOnClickListener(view -> onDeleteClick(holder, entity, view));
        } else if (type == TYPE_TOPIC) {
            genericHolder.bind(getRawItem(position));
        } else if (type == TYPE_EMPTY2) {
            // The empty block is bound first, then shown or collapsed according to showEmpty.
            genericHolder.bind(getRawItem(position));
            ((EmptyViewHolder) genericHolder).setEmptyVisible(showEmpty);
        } else if (type == TYPE_ACTIVITY) {
            genericHolder.bind(getRawItem(position));
        } else if (type == TYPE_HEADER2) {
            ShoppingCartHeaderEntity shoppingCartHeaderEntity = (ShoppingCartHeaderEntity) getRawItem(position);
            ShoppingCartHeaderHolder shoppingCartHeaderHolder = (ShoppingCartHeaderHolder) genericHolder;
            shoppingCartHeaderHolder.editable = editable;
            shoppingCartHeaderHolder.bind(shoppingCartHeaderEntity);
            shoppingCartHeaderHolder.select.setOnClickListener(view -> onHeaderSelect(shoppingCartHeaderEntity, view));
        }
    }

    // Toggles the item and marks its product header selected once every unsold item of that product is selected
    private void onSelectClick(ShoppingCartEntity entity, ShoppingCartViewHolder holder, View view) {
        // Outside edit mode, sold items ignore taps; in edit mode they can be toggled.
        if (!editable && entity.isSold()) {
            return;
        }
        entity.is_select_buy = !entity.is_select_buy;
        ShoppingCartHeaderEntity headerEntity = null;
        boolean isAllSelect = true;
        // The first header with the same product_id is remembered, and the scan stops at the first
        // unselected, unsold item of that product. A header that comes after such an item is
        // therefore not found and keeps its state. Example: item A is selected, B is unsold and
        // unselected, and C is sold, so the header becomes false. Once B is selected the header
        // becomes true, because sold C is skipped.
        for (Parcelable e : getData()) {
            if (headerEntity == null && e instanceof ShoppingCartHeaderEntity) {
                ShoppingCartHeaderEntity item = (ShoppingCartHeaderEntity) e;
                if (item.product_id == entity.product_id) {
                    headerEntity = item;
                }
            }
            if (e instanceof ShoppingCartEntity) {
                ShoppingCartEntity item = (ShoppingCartEntity) e;
                if (item.product_id == entity.product_id && !item.is_select_buy && !item.isSold()) {
                    isAllSelect = false;
                    break;
                }
            }
        }
        if (headerEntity != null) {
            headerEntity.select = isAllSelect;
        }
        // clearData runs after both the item and header flags are changed and before the click is
        // dispatched.
        clearData();
        dispatchViewClick(view, holder);
    }

    private void onCountClick(ShoppingCartEntity entity, ShoppingCartViewHolder holder, View view) {
        // Same guard as selection: sold items take no count taps unless in edit mode.
        if (!editable && entity.isSold()) {
            return;
        }
        dispatchViewClick(view, holder);
    }

    private void onDeleteClick(ShoppingCartViewHolder holder, ShoppingCartEntity entity, View view) {
        if (callback == null) {
            return;
        }
        // Closes the swipe menu and detaches the count listener before asking the presenter to
        // remove the item by its id.
        holder.horizontalMenuLayout.smoothCloseMenu();
        holder.itemBuyNum.setOnNumChange(null);
        callback.removeItem(entity.id);
    }

    private void onHeaderSelect(ShoppingCartHeaderEntity holder, View view) {
        // Outside edit mode a sold header ignores taps. Otherwise its flag is flipped and the
        // header is posted under SHOPPING_CART_HEADER_SELECT. This method does not change the
        // flags of the product's items or call clearData.
        if (!editable && holder.isSold) {
            return;
        }
        holder.select = !holder.select;
        LiveDataBus.getInstance().postUpdate(EventKeys.SHOPPING_CART_HEADER_SELECT, holder);
    }

    @Override
    public int getItemType(int position) {

        // Classes are tested in order; an item matching none of them yields 0.
        Parcelable parcelable = getRawItem(position);
        if (parcelable instanceof ShoppingCartEntity) {
            return TYPE_CART_ITEM;
        }
        if (parcelable instanceof PremiumTopicEntity) {
            return TYPE_TOPIC;
        }
        if (parcelable instanceof ProductActivity) {
            return TYPE_ACTIVITY;
        }
        if (parcelable instanceof ShoppingCartHeaderEntity) {
            return TYPE_HEADER2;
        }
        if (parcelable instanceof TopicDesEntity) {
            return TYPE_EMPTY2;
        }
        return 0;
    }


    public GridLayoutManager createLayoutManager(Context context) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Topics are laid out three per row, everything else takes the full row
            @Override
            public int getSpanSize(int position) {
                // A null from getItem, for a position with no item, also takes all three spans.
                Object obj = getItem(position);
                if (obj == null) {
                    return 3;
                }
                if (obj instanceof PremiumTopicEntity) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        return gridLayoutManager;
    }

    /**
     * Shows the empty-cart message and picture for TopicDesEntity rows. The data passed to bind is
     * ignored, and the block's visibility is set separately through setEmptyVisible.
     */
    public static class EmptyViewHolder extends BaseRecycleViewHolder {

        private View emptyView;
        private WscnImageView imgEmpty;

        public EmptyViewHolder(Context context) {
            super(context);
            emptyView = skeletonHelper.findViewById(R.id.emptyView);
            // emptyView must exist in the layout, since img_empty here and tv_empty in bind are
            // looked up inside it.
            imgEmpty = emptyView.findViewById(R.id.img_empty);
            adjustSize();
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_view_cart_footer;
        }

        @Override
        public void bind(Object data) {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(ResourceUtils.getString(R.string.premium_shopping_cart_is_empty));
            ImageLoader.display(R.drawable.order_cart_empty, imgEmpty, 0);
        }

        private void adjustSize() {
            // The image is a square one third of the screen width; for example, a 1080-wide screen
            // gives 360 by 360.
            int width = DensityUtils.getScreenWidth() / 3;
            ViewGroup.LayoutParams params = imgEmpty.getLayoutParams();
            params.width = width;
            params.height = width;
            imgEmpty.setLayoutParams(params);
        }

        public void setEmptyVisible(boolean visible) {
            // GONE rather than INVISIBLE, so a hidden block takes no space.
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
