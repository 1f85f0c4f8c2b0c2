/*
 * Shows one saved address in a swipeable list row and routes its edit and delete taps. The
 * constructor binds the annotated views inside contentLayout. Each bind then sets the
 * default-address marks, padding, texts and click handlers from one AddressEntity. The deleteMode
 * flag, set through setEditable or setDeleteMode, is read only during bind, so a change appears on
 * the row's next bind. In delete mode the row moves deleteLayout into the swipe menu and enables
 * swiping; otherwise swiping is off and the edit icon shows.
 */
package com.qualeno.order.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseSwipeViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.ui.AddressEditActivity;

public class AddressItemHolder extends BaseSwipeViewHolder<AddressEntity> {
    /**
     * Receives delete taps; while it is null, a tap on deleteLayout does nothing and does not
     * close the menu either.
     */
    public HeaderFooterAdapter.OnViewClickListener itemClickListener;
    @BindView(R.id.itemContent)
    public View itemContent;
    @BindView(R.id.contentLl)
    View contentLl;
    @BindView(R.id.deleteLayout)
    public View deleteLayout;
    @BindView(R.id.itemSelect)
    View itemSelect;
    @BindView(R.id.numAddrEd)
    TextView numAddrEd;
    @BindView(R.id.addrAddrEd)
    TextView addrAddrEd;
    @BindView(R.id.nameAddrEd)
    TextView nameAddrEd;
    @BindView(R.id.iconEdit)
    IconView iconEdit;
    @BindView(R.id.tagCard)
    View tagCard;
    /**
     * Defaults to false, so swiping stays off until true is set before a bind.
     */
    private boolean deleteMode;


    /**
     * Binding targets contentLayout from the base class, so every annotated view must live inside
     * that layout.
     */
    public AddressItemHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycle_item_address;
    }

    @Override
    public void bind(AddressEntity addressEntity) {
        itemSelect.setVisibility(addressEntity.is_default ? View.VISIBLE : View.GONE);
        tagCard.setVisibility(addressEntity.is_default ? View.VISIBLE : View.GONE);
        // The first setPadding argument is left, so a default address gets 2dp on the left and
        // 10dp on the right. Other rows get 10dp on both sides, and top and bottom are 15dp either
        // way.
        if (addressEntity.is_default) {
            int top = DensityUtils.dp(15);
            int right = DensityUtils.dp(2);

            int bottom = DensityUtils.dp(15);
            int left = DensityUtils.dp(10);
            contentLl.setPadding(right, top, left, bottom);
        } else {
            int top = DensityUtils.dp(15);
            int right = DensityUtils.dp(10);

            int bottom = DensityUtils.dp(15);
            int left = DensityUtils.dp(10);
            contentLl.setPadding(left, top, right, bottom);
        }

        numAddrEd.setText(addressEntity.phone_number);
        // The string resource, city and address are joined with no separator between them.
        addrAddrEd.setText(ResourceUtils.getString(R.string.order_receving_success)+addressEntity.city  + addressEntity.address);
        nameAddrEd.setText(addressEntity.receiver);

        iconEdit.setVisibility(View.VISIBLE);
        // These listeners capture this addressEntity, so each rebind replaces them with ones for
        // the new item.
        iconEdit.setOnClickListener(v -> onEditClick(addressEntity, v));
        deleteLayout.setOnClickListener(v -> onDeleteClick(addressEntity, v));
        iconEdit.setVisibility(View.GONE);

        //删除模式
        if (deleteMode) {
            ((LinearLayout) rightMenuView).removeAllViews();
            //重新加载左滑按钮。
            ViewGroup parent = (ViewGroup) deleteLayout.getParent();
            // A View can have only one parent, and addView throws if deleteLayout is still
            // attached, so it is detached first.
            if (null != parent) {
                parent.removeView(deleteLayout);
            }
            ((LinearLayout) rightMenuView).addView(deleteLayout);
            rightMenuView.setBackgroundResource(R.color.black);
            // Swiping is enabled only in this branch; the else branch turns it off so a recycled
            // row does not keep it.
            swipeLayout.setSwipeEnable(true);
            iconEdit.setVisibility(View.GONE);
        } else {
            swipeLayout.setSwipeEnable(false);
            iconEdit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Casts context to Activity, so the holder must be built with an Activity context.
     */
    private void onEditClick(AddressEntity addressEntity, View v) {
        AddressEditActivity.start((Activity) context, addressEntity);
    }

    private void onDeleteClick(AddressEntity addressEntity, View v) {
        if (itemClickListener != null) {

            // The swipe menu is closed before the listener is notified with the item and its
            // adapter position.
            swipeLayout.smoothCloseMenu();
            itemClickListener.onViewClick(v, addressEntity, getAdapterPosition());
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

    }

    /** The adapter's name for it: an editable row swipes to its delete button. */
    public void setEditable(boolean editable) {
        setDeleteMode(editable);
    }

    /**
     * Only stores the flag; nothing changes on screen until bind runs again.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
