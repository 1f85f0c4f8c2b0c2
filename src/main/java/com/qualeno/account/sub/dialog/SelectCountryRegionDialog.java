/*
 * Shows a full-width dialog where the user picks a country or region from a list with sticky
 * section headers, a search box and an alphabet side bar. `bindViews` wires the list, adapter and
 * listeners. `setupContent` then fills the list from the shared parcelable cache, or asks
 * `cacheListener` to refresh it. Both cache hits and loader callbacks go through
 * `bindCacheEntity`, which is the only place the adapter data and side bar index are replaced.
 * Typing in the search box, tapping the side bar, tapping a row and dismissing the dialog each
 * route through the private handlers below.
 */
package com.qualeno.account.sub.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.account.R;
import com.qualeno.account.sub.adapter.CountryRegionAdapter;
import com.qualeno.account.sub.listener.CountrySelectListener;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.account.sub.model.CountryRegionCacheEntity;
import com.qualeno.account.sub.model.CountryRegionLoader;
import com.qualeno.account.sub.model.SideBarIndexEntity;
import com.qualeno.account.sub.widget.WaveSideBar;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.manager.ParcelableCache;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.List;

public class SelectCountryRegionDialog extends BaseDialogFragment {
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.sidebar)
    WaveSideBar sideBar;

    /**
     * Package-private and optional: if it is null, a row tap still dismisses the dialog but
     * reports nothing.
     */
    CountrySelectListener selectListener;
    private CountryRegionAdapter adapter;
    /**
     * Section starts for the side bar; it stays null until the first cache entity is bound, so
     * side bar taps before then do nothing.
     */
    private List<SideBarIndexEntity> sideBarIndexEntities;

    /**
     * Data from either a refresh or a search reaches the dialog through `onCacheReady`, which
     * replaces the whole list.
     */
    CountryRegionLoader cacheListener = new CountryRegionLoader() {
        @Override
        public void onCacheReady(CountryRegionCacheEntity cacheEntity) {
            bindCacheEntity(cacheEntity);
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.acc_dialog_select_country_region;
    }

    @Override
    public int getStyleRes() {
        return R.style.select_country_dialog_style;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Binding must happen before any view field below is touched, because they are all null
        // until now.
        ButterKnife.bind(this, view);
        recycleView.setIsEndless(false);
        LinearLayoutManager linearLayoutManager = new RVLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new CountryRegionAdapter();
        // The decoration is built on the same adapter the list uses, so headers follow whatever
        // data `setData` last installed.
        StickyRecyclerHeadersDecoration newItemDecoration =
                new StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(newItemDecoration);
        recycleView.setAdapter(adapter);
        // Called last because every listener it sets needs the bound views and the adapter.
        initListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // With ADJUST_PAN the window shifts to keep the focused search field visible when the
        // keyboard opens, instead of being resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return dialog;
    }

    private void onBackClick(View v) {
        dismiss();
    }


    private void initListeners() {
        titleBar.setIconBackOnclickListener(v -> onBackClick(v));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cacheListener.search(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideBar.setOnSelectIndexItemListener(index -> scrollToIndex(index));
        setOnDismissListener(dialog -> clearSearch(dialog));
        ItemClickSupport.addTo(recycleView)
                .setOnItemClickListener((RecyclerView recyclerView, int position, View v) -> {
                    onItemClick(recyclerView, position, v);
                });
    }

    /**
     * Matches the side bar's label against each entity's `sort` in text form, for example sort 'B'
     * against "B". The first match wins, and an offset of 0 puts that section's first row at the
     * top. The cast relies on the linear manager installed in `bindViews`.
     */
    private void scrollToIndex(String sortIndex) {
        if (sideBarIndexEntities != null) {
            for (SideBarIndexEntity entity : sideBarIndexEntities) {
                if (String.valueOf(entity.sort).equals(sortIndex)) {
                    ((LinearLayoutManager) recycleView.getLayoutManager()).scrollToPositionWithOffset(entity.startPosition, 0);
                    break;
                }
            }
        }
    }


    private void clearSearch(DialogInterface dialog) {
        // Clearing the text fires `onTextChanged`, which passes an empty query to
        // `cacheListener.search`, so the next showing starts unfiltered.
        search.setText("");
    }

    /**
     * `dismiss` sits inside the try after the callback, so if reading or casting the item throws,
     * the error is printed and the dialog stays open.
     */
    private void onItemClick(RecyclerView recyclerView, int position, View v) {
        try {
            if (selectListener != null) {
                CountryPhoneCodeEntity codeEntity = (CountryPhoneCodeEntity) adapter.getItem(position);
                selectListener.onSelect(codeEntity);
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupContent() {
        // A cached entity of the right type is shown at once with no reload. A missing entry or
        // one of another type falls back to `refreshCache`, whose result returns via
        // `onCacheReady`.
        Parcelable parcelable = ParcelableCache.getInstance().get(CountryRegionLoader.cacheKey);
        if (parcelable != null && parcelable instanceof CountryRegionCacheEntity) {
            bindCacheEntity((CountryRegionCacheEntity) parcelable);
        } else {
            cacheListener.refreshCache();
        }
    }

    private void bindCacheEntity(CountryRegionCacheEntity entity) {
        // A null entity is ignored, so the list and side bar keep their previous contents.
        if (entity != null) {
            sideBarIndexEntities = entity.sideBarIndexEntities;
            adapter.setData(entity.phoneCodeEntities);
            adapter.notifyDataSetChanged();
            sideBar.setIndexItems(entity.sideBarIndexEntities);
        }
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    public void setSelectListener(CountrySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Alias for `setSelectListener`; both set the same field.
     */
    public void setOnCountrySelectedListener(CountrySelectListener selectListener) {
        setSelectListener(selectListener);
    }
}
