/*
 * Shows a list of coupons with a checkbox and a receive button on each row, and groups invalid
 * coupons under one sticky header. Binding wires both buttons of a row to handlers. The checkbox
 * toggles the entry's select flag across the whole data list and then reports the click through
 * dispatchViewClick. The receive button calls CouponPresenter.receiveCoupon and stores the
 * returned id on the entry. The singleSelect and public selectable flags are copied into each
 * holder on every bind, so a change reaches a row when it is next bound.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.order.R;
import com.qualeno.order.holder.CouponListInvalidHeaderHolder;
import com.qualeno.order.holder.ReceiveCouponHolder;
import com.qualeno.order.model.coupon.CouponEntity;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.presenter.CouponPresenter;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class CouponListAdapter2 extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter {
    /**
     * Set only by the constructor; it becomes the holder's selectMode and changes how a click on
     * an already selected coupon is handled.
     */
    private boolean singleSelect = false;
    /**
     * Separate from the constructor argument; it stays false unless a caller assigns it, and is
     * copied into each holder's received flag.
     */
    public boolean selectable = false;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return createInvalidHeaderHolder(parent, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInvalidHeaderHolder((CouponListInvalidHeaderHolder) holder, position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindReceiveCouponHolder((ReceiveCouponHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createReceiveCouponHolder(parent, viewType);
    }

    public CouponListAdapter2(boolean selectable) {
        this.singleSelect = selectable;
    }

    public ReceiveCouponHolder createReceiveCouponHolder(ViewGroup parent, int viewType) {
        return new ReceiveCouponHolder(parent.getContext());
    }

    public void bindReceiveCouponHolder(final ReceiveCouponHolder holder, int position) {
        final CouponInfoEntity entity = (CouponInfoEntity) getRawItem(position);
        final CouponEntity coupon = entity.coupon;
        holder.selectMode = singleSelect;
        holder.received = selectable;
        holder.bind(entity);
        // Listeners are set again on every bind, replacing those from the row's previous item, so
        // each click acts on the entity shown now.
        holder.itemView.findViewById(R.id.couponCheckBox).setOnClickListener(view -> onCouponCheckClicked(entity, holder, view));
        holder.itemView.findViewById(R.id.couponSure).setOnClickListener(view -> onCouponReceiveClicked(coupon, entity, view));
    }

    private void onCouponCheckClicked(CouponInfoEntity infoEntity, ReceiveCouponHolder holder, View view) {
        // In single-select mode a second click on the selected coupon only reports the click and
        // leaves the coupon selected.
        if (singleSelect && infoEntity.select) {
            dispatchViewClick(view, holder);
        } else {
            // The old state is saved before the loop because the loop also clears this entry.
            // Example: A is selected and B is clicked, so A and B are cleared and B becomes true.
            // If A is clicked instead, outside single-select mode, A ends false and nothing is
            // selected.
            boolean selected = infoEntity.select;
            List<CouponInfoEntity> allData = getData();
            for (CouponInfoEntity entity : allData) {
                if (!entity.select) continue;
                entity.select = false;
            }
            infoEntity.select = !selected;
            dispatchViewClick(view, holder);
            clearData();
        }
    }

    private void onCouponReceiveClicked(CouponEntity couponEntity, CouponInfoEntity entity, View view) {
        // A coupon that is not receivable does nothing on click.
        if (couponEntity.isReceivable()) {
            CouponPresenter.receiveCoupon(couponEntity, new RequestCallback<String>() {
                @Override
                public void onSuccess(String result, boolean fromCache) {
                    // On success the coupon is marked received and the entry takes the response's
                    // id field, or the empty string if that field is missing. If the response is
                    // not a JSON object, the id stays unchanged and clearData still runs.
                    couponEntity.setReceived();
                    try {
                        String json = new JSONObject(result).optString("id");
                        entity.id = json;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    clearData();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    @Override
    public long getHeaderId(int position) {
        Object object = getItem(position);
        if (null != object && object instanceof CouponInfoEntity) {
            CouponInfoEntity entity = (CouponInfoEntity) object;
            return entity.coupon.valid() ? -1 : 1;
        } else {
            return -1;
        }
    }


    public CouponListInvalidHeaderHolder createInvalidHeaderHolder(ViewGroup parent, int viewType) {
        return new CouponListInvalidHeaderHolder(parent.getContext());
    }

    public void bindInvalidHeaderHolder(CouponListInvalidHeaderHolder holder, int position) {

    }
}
