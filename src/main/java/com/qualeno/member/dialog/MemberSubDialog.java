/*
 * Shows a bottom-anchored dialog that lists member products, lets the user pick one and hands the
 * pick to a listener set by the caller. The static show methods pack the product list and member
 * info into the fragment arguments. bindViews wires the views, list and adapter. setupContent then
 * reads the arguments back, fills the list, preselects the first product and labels the button
 * with the member name. Row taps move the selection; a button tap tags the button with the chosen
 * product, calls the listener and closes the dialog.
 */
package com.qualeno.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.adapter.MemberSkuAdapter;
import com.qualeno.member.model.MemberInfoEntity;
import com.qualeno.order.model.OrderProductEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberSubDialog extends BaseDialogFragment {
    @BindView(R2.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R2.id.memberSubButton)
    TextView memberSubButton;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the product whose selected flag is set. selectItem updates it and onSubmitClick
     * attaches it as the view tag. It stays null until selectItem accepts a position.
     */
    private OrderProductEntity selectedProduct;

    /**
     * Creates the dialog, stores the list under product_list and the member under member_info, and
     * shows it at once with an empty tag. The caller attaches its listener to the returned
     * instance.
     */
    public static MemberSubDialog showDialog(FragmentManager fragmentManager, MemberInfoEntity memberInfoEntity,
                                             ArrayList<OrderProductEntity> productList) {
        MemberSubDialog memberSubDialog = new MemberSubDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("product_list", productList);
        bundle.putParcelable("member_info", memberInfoEntity);
        memberSubDialog.setArguments(bundle);
        memberSubDialog.show(fragmentManager, "");
        return memberSubDialog;
    }

    /**
     * Created in bindViews and used by setupContent and selectItem, so bindViews must run before
     * either of them.
     */
    private MemberSkuAdapter adapter;

    @Override
    public void setupContent() {
        Bundle arguments = getArguments();
        // Without arguments nothing is filled in and no product is selected.
        if (arguments != null) {
            ArrayList<OrderProductEntity> productList = getArguments().getParcelableArrayList("product_list");
            adapter.setData(productList);
            // Preselects index 0; a null or empty list is left with no selection.
            selectItem(productList, 0);
            MemberInfoEntity memberInfoEntity = arguments.getParcelable("member_info");
            // The button text is the renew string followed directly by the member name, with no
            // separator.
            memberSubButton.setText(ResourceUtils.getString(R.string.member_renew_text)
                    + memberInfoEntity.name);
        }
    }

    /**
     * Marks exactly one item selected, clears every other, and remembers the chosen one in
     * selectedProduct. Null or empty lists and out-of-range positions return before any change,
     * for example position 3 of a 3-item list. The flags are set on the items themselves, so any
     * list holding the same items sees them.
     */
    private void selectItem(List<OrderProductEntity> datas, int position) {
        if (datas == null || datas.isEmpty() || position >= datas.size() || position < 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            OrderProductEntity skuEntity = datas.get(i);
            skuEntity.setSelected(i == position);
            if (skuEntity.isSelected()) {
                selectedProduct = skuEntity;
            }
        }
        // The adapter is handed the list when it has no data or is showing its state view;
        // otherwise its clearData is called.
        if (adapter.getData() == null || adapter.isStateViewShown()) {
            adapter.setData(datas);
        } else {
            adapter.clearData();
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        adapter = new MemberSkuAdapter(true, true);
        // Rows are separated by a 10 dp divider in the day-mode background color.
        recyclerView.addItemDecoration(new DividerItemDecoration(1, DensityUtils.dpToPx
                (10.0F), androidx.core.content.ContextCompat.getColor(getActivity(), R.color.day_mode_background_color),
                0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Each row tap casts the item to OrderProductEntity and routes it to onSkuClick.
        adapter.setClickListener((view12, datas, position) -> onSkuClick(view12, (OrderProductEntity) datas, position));
        memberSubButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSkuClick(View view, OrderProductEntity data, int position) {
        // Reselects by position within the list the adapter currently holds.
        selectItem(adapter.getData(), position);
    }

    private void onSubmitClick(View v) {
        // Without a listener the tap does nothing and the dialog stays open. The tag is set before
        // the callback, so the listener can read the chosen product from the view.
        if (clickListener != null) {
            v.setTag(selectedProduct);
            clickListener.onClick(v);
            dismiss();
        }
    }

    private View.OnClickListener clickListener;

    /**
     * Same as showDialog.
     */
    public static MemberSubDialog show(FragmentManager fragmentManager, MemberInfoEntity memberInfoEntity,
                                       ArrayList<OrderProductEntity> productList) {
        return showDialog(fragmentManager, memberInfoEntity, productList);
    }

    /**
     * Same as setClickListener.
     */
    public void setOnProductClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.member_dialog_sub;
    }

    @Override
    public int getGravity() {
        // Bottom gravity together with full width and content height makes the dialog sit as a
        // sheet along the bottom edge.
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
