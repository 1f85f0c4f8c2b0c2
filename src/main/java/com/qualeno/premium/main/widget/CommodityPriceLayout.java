/*
 * Shows a commodity's specs in a sliding-up panel, with price, stock and a selection mark on each
 * row, and reports the chosen spec to an outside listener. setData fills list and mEntity, which
 * the selection code reads, so it must run before any row is tapped. A row tap travels from
 * PriceAdapter, which puts the wanted selection state in the view's tag, to the click listener set
 * in init. That listener updates the isSelect flags and then calls setSelectIndex. setSelectIndex
 * and updatePanelExpand share selectIndex and isExpand to keep the header text, the button label
 * and the dim background in step with the panel state.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.global.model.purchased.CommodityEntity;
import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.number.MoneyFormatter;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CommodityPriceLayout extends FrameLayout {
    private Context mContext;
    @BindView(R2.id.priceRecycleView)
    CustomRecycleView recycleView;
    @BindView(R2.id.expandBtn)
    IconView expandBtn;
    @BindView(R2.id.typePrice)
    TextView typePrice;
    @BindView(R2.id.panelLayout)
    SlidingUpPanelLayout panelLayout;
    @BindView(R2.id.viewBg)
    View viewBg;
    private PriceAdapter adapter;
    private CommodityEntity mEntity;
    /**
     * Mirrors whether the panel is in any state other than COLLAPSED; only updatePanelExpand
     * assigns it.
     */
    private boolean isExpand = false;
    private List<SpecsEntity> list;
    /**
     * Index into list of the selected spec, or -1 when none is selected.
     */
    private int selectIndex = -1;
    /**
     * Unit text computed once by getType and then reused, including by later setData calls.
     */
    private String mType;
    /**
     * Outside listener; it receives the selected spec, or null when none is selected, with a null
     * view and position -1.
     */
    private BaseRecyclerAdapter.OnItemClickListener<SpecsEntity> adapterItemClickListener;

    public CommodityPriceLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommodityPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes this layout the root, so the bound fields point
        // at its children; every later step in init needs these fields set.
        ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(ResourceIds.Layout.paid_view_commodity_layout, this, true));
        initSlidUp();
        recycleView.setIsEndless(false);
        recycleView.setLayoutManager(new RVLinearLayoutManager(mContext, RVLinearLayoutManager.VERTICAL, false));
        int dividerColor = ContextCompat.getColor(getContext(), ResourceIds.Color2.day_mode_divider_color);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(LinearLayoutManager.VERTICAL, 2, dividerColor, DensityUtils.dpToPx(15.0F));
        recycleView.addItemDecoration(dividerItemDecoration);
        adapter = new PriceAdapter();
        recycleView.setAdapter(adapter);
        // The tag holds the wanted new state of the tapped row: true to select, false to deselect.
        // The tapped row is set first and the old selection cleared second. With selectIndex 1 and
        // a tap on row 3, row 3 becomes true, row 1 false and selectIndex 3. A second tap on row 3
        // gives tag false, so both steps clear it and selectIndex becomes -1.
        adapter.setOnItemClickListener((view, item, position) -> {
            boolean selectedValue = (boolean) view.getTag();
            list.get(position).isSelect = selectedValue;
            if (selectIndex >= 0) list.get(selectIndex).isSelect = false;
            // The rows are re-bound so the selection marks follow the changed flags.
            adapter.setList(list);
            setSelectIndex(selectedValue ? position : -1);
        });
        // The layout stays hidden until setData gives it data.
        setVisibility(GONE);
    }

    private void initSlidUp() {
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // A tap on the faded area outside the panel collapses it.
        panelLayout.setFadeOnClickListener(v -> panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Every state change, including a drag by the user, re-syncs isExpand, the button
                // label and the background.
                updatePanelExpand();
            }
        });
    }

    private void updatePanelExpand() {
        isExpand = panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED;
        // With no selection, the button shows the select prompt followed by the up-arrow icon
        // string.
        if (selectIndex < 0) {
            expandBtn.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_select_goods) + getContext().getString(ResourceIds.StringRes.icon_sort_up));
        } else {
            SpecsEntity entity = list.get(selectIndex);
            // The label reads as currency icon, formatted price, "/", unit, then the open or close
            // icon chosen by isExpand.
            expandBtn.setText(String.format("%s%s/%s%s", getContext().getString(ResourceIds.StringRes.icon_cny), MoneyFormatter.format(entity.price), getType(), getContext().getString(isExpand ? ResourceIds.StringRes.expand_open : ResourceIds.StringRes.expand_close)));
        }
        // viewBg dims the content behind an open panel, and a tap on it collapses the panel
        // through toggleOff.
        if (isExpand) {
            viewBg.setVisibility(VISIBLE);
        } else {
            viewBg.setVisibility(GONE);
        }
    }

    private void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A selection shows the spec name in the header and refreshes the button. Clearing the
        // selection only resets the header, and only once mEntity exists.
        if (this.selectIndex >= 0) {
            SpecsEntity entity = list.get(this.selectIndex);
            typePrice.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_alread_select) + entity.name);
            updatePanelExpand();
        } else {
            if (mEntity != null) {
                typePrice.setText(String.format(ResourceUtils.getString(ResourceIds.StringRes.premium_please_select_type), mEntity.type));
            }
        }
        // The listener is called on every call, even when the index did not change.
        if (adapterItemClickListener != null) {
            adapterItemClickListener.onItemClick(null, selectIndex >= 0 ? list.get(selectIndex) : null, -1);
        }
    }

    /**
     * entity and entity.specs must be non-null; addAll throws NullPointerException on a null
     * collection.
     */
    public void setData(CommodityEntity entity) {
        mEntity = entity;
        // The list is new, but it holds the same SpecsEntity objects, so the isSelect flags set
        // here also show on entity.specs.
        list = new ArrayList<>();
        list.addAll(entity.specs);
        adapter.setList(list);
        setVisibility(VISIBLE);
        // getType reads mEntity, so this has to come after mEntity is assigned.
        adapter.setUnitText(getType());
        // With more than two specs the list is fixed at 250dp tall; fewer specs keep the layout's
        // own height. The cast assumes the parent is a LinearLayout.
        if (list.size() > 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleView.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(250.0F);
            recycleView.setLayoutParams(layoutParams);
        }
        int indexTemp = -1;
        // A lone spec with stock is selected at once. For example, one spec with inventory 3 gives
        // index 0, while inventory 0 gives -1.
        if (list.size() == 1 && list.get(0).inventory > 0) {
            list.get(0).isSelect = true;
            indexTemp = 0;
        }
        setSelectIndex(indexTemp);
        // The button is refreshed here as well, because setSelectIndex refreshes it only when
        // something is selected.
        updatePanelExpand();
    }

    /**
     * Matches the entity type against the localized book and coupon names and falls back to the
     * piece unit. The result is cached in mType, so it is worked out only once.
     */
    private String getType() {
        if (TextUtils.isEmpty(mType)) {
            final String entityType = mEntity.type;
            if (TextUtils.equals(ResourceUtils.getString(ResourceIds.StringRes.premium_book), entityType)) {
                mType = ResourceUtils.getString(ResourceIds.StringRes.premium_book_unit);
            } else if (TextUtils.equals(ResourceUtils.getString(ResourceIds.StringRes.premium_coupons), entityType)) {
                mType = ResourceUtils.getString(ResourceIds.StringRes.premium_coupons_unit);
            } else {
                mType = ResourceUtils.getString(ResourceIds.StringRes.premium_piece_unit);
            }
        }
        return mType;
    }

    /**
     * toggleOn and toggleOff act only when the state differs, so repeated calls do nothing.
     */
    public void toggleOn() {
        if (!isExpand) toggleExpand();
    }

    @OnClick(R2.id.viewBg)
    public void toggleOff() {
        if (isExpand) toggleExpand();
    }

    /**
     * Returns true when the back press was used to collapse the panel, and false when the panel
     * was already collapsed.
     */
    public boolean onBackPressed() {
        if (isExpand) {
            toggleExpand();
            return true;
        }
        return false;
    }

    @OnClick(R2.id.expandBtn)
    public void toggleExpand() {
        if (isExpand) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        updatePanelExpand();
    }

    public void setAdapterItemClickListener(BaseRecyclerAdapter.OnItemClickListener<SpecsEntity> itemClickListener) {
        adapterItemClickListener = itemClickListener;
    }

    public static class PriceViewHolder extends BaseViewHolder<SpecsEntity> {
        @BindView(R2.id.realName)
        TextView realName;
        @BindView(R2.id.realNameNums)
        TextView realNameNums;
        @BindView(R2.id.nowPrice)
        TextView nowPrice;
        @BindView(R2.id.lastPrice)
        TextView lastPrice;
        @BindView(R2.id.realDesc)
        TextView realDesc;
        @BindView(R2.id.cb)
        View cb;
        /**
         * Appended to the stock count; the adapter sets it before each bind.
         */
        private String unit = "";

        public PriceViewHolder(Context mContext) {
            super(mContext);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_recycle_item_commodity_price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public void bind(SpecsEntity data) {
            // Stock text is shown only for specs with stock, and only those show the selection
            // mark. For example, inventory 12 gives the remain text, "12" and the unit, and
            // switches to the less drawable. Inventory 5 gives the same text and leaves the
            // background unchanged.
            if (data.inventory > 0) {
                realNameNums.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_remain) + data.inventory + unit);
                cb.setVisibility(VISIBLE);
                if (data.inventory > 10) {
                    realNameNums.setBackground(context.getResources().getDrawable(ResourceIds.Drawable.paid_drawable_price_less));
                }
            } else {
                realNameNums.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_have_sold_out));
                realNameNums.setBackground(context.getResources().getDrawable(ResourceIds.Drawable.paid_drawable_price_no));
                cb.setVisibility(GONE);
            }
            // leave room for the stock label next to the name
            int maxWidth = (realNameNums.getText().toString().length() * 14 + 10) + 70;
            int screenWidth = DensityUtils.getScreenWidth();
            // maxWidth is a dp count. A 6-character stock label gives 6*14+10+70 = 164, so the
            // name may use the screen width minus 164dp, converted to pixels.
            realName.setMaxWidth(screenWidth - DensityUtils.dpToPx(maxWidth));
            realName.setText(data.name);
            final String cnyIcon = context.getString(ResourceIds.StringRes.icon_cny);
            // The price is stored in hundredths; 1990 is shown as 19.90 after the currency icon.
            nowPrice.setText(cnyIcon + StringFormatter.format("%.2f", data.price / 100f));
            lastPrice.setText(data.discount_text);
            // The strike-through flag is ORed into the existing paint flags, so the other flags
            // stay set.
            lastPrice.getPaint().setFlags(lastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            realDesc.setText(data.introduction);
            // The selection mark drawable follows isSelect, which the layout's click listener
            // maintains.
            if (data.isSelect) {
                cb.setBackgroundResource(ResourceIds.Drawable.global_drawable_confirm);
            } else {
                cb.setBackgroundResource(ResourceIds.Drawable.global_drawable_not_confirm);
            }
        }
    }

    public static class PriceAdapter extends BaseRecyclerAdapter {
        private String unitText = "";

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPriceHolder((PriceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createPriceHolder(parent, viewType);
        }

        public void setUnitText(String unitText) {
            this.unitText = unitText;
        }

        public void bindPriceHolder(PriceViewHolder holder, int position) {
            // Rows respond to taps only when there is more than one spec. A single spec is
            // selected by setData instead, if it has stock.
            if (getDataCount() > 1) {
                holder.itemView.setOnClickListener(view -> {
                    // The item is read again at click time. A sold-out row shows a toast; any
                    // other row puts the opposite of its current isSelect in the tag for the
                    // layout's listener.
                    if (((SpecsEntity) getItem(position)).inventory < 1) {
                        ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_sold_out));
                    } else {
                        view.setTag(!((SpecsEntity) getItem(position)).isSelect);
                        notifyItemClick(view, holder);
                    }
                });
            }
            // The unit must be set before bind, because bind reads it.
            holder.setUnit(unitText);
            holder.bind((SpecsEntity) getItem(position));
        }

        public PriceViewHolder createPriceHolder(ViewGroup parent, int viewType) {
            return new PriceViewHolder(parent.getContext());
        }
    }
}
