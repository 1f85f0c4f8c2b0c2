/*
 * Renders one live-news item as three parts: expandable text whose weight and color follow the
 * item's score, a row of chips for related symbols and funds, and a grid of images. bindData is
 * the per-item entry point. It stores the entity, fills the text, starts the asynchronous symbol
 * and fund loads, and sizes the image grid by the number of images. The chip list's layout manager
 * and adapter are created inside the load callbacks the first time a load completes, then reused
 * on later binds. Taps on the text open the item or a purchase page, except taps that only toggled
 * expansion.
 */
package com.qualeno.live.subview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.OpenCloseTextView;
import com.qualeno.baseui.widget.expand.ExpandTextView;
import com.qualeno.fund2.model.FundDetailTopEntity;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.model.SymbolEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.subview.adapter.LiveAdapter;
import com.qualeno.live.subview.model.LiveEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveExpandView extends LinearLayout {
    /**
     * Score thresholds: MIDDLE and above makes the text red, and HIGH also makes it bold.
     */
    public static final int NEWS_IMPORTANCE_MIDDLE = 2;

    public static final int NEWS_IMPORTANCE_HIGH = 3;
    @BindView(R2.id.expandContent)
    ExpandTextView expandContent;
    @BindView(R2.id.id_flowlayout)
    RecyclerView tagFlowLayout;
    @BindView(R2.id.imageRecycleView)
    RecyclerView imageRecycleView;

    private ChipsLayoutManager manager;
    private LiveAdapter symbolAdapter;
    /**
     * Set by both expand-state callbacks and cleared after every click, so the click that toggled
     * expansion does not also navigate.
     */
    private boolean onShrink;
    /**
     * The entity currently bound; the listeners read it when the event fires, so they always act
     * on the latest bound item.
     */
    public LiveEntity liveEntity;


    public LiveExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.live_view_expand, this);
        ButterKnife.bind(this, this);
        setListener();
    }

    private void setListener() {
        // A long press copies the item's HTML plus an appended source string, and returning true
        // consumes the press so no click follows.
        expandContent.setOnLongClickListener(view -> {
            if(liveEntity != null) {
                TextSpanUtils.copyText((CharSequence) (liveEntity.getHtml() + ResourceUtils.getString(R.string.live_from_wall_app)));
            }
            return true;
        });
        expandContent.setExpandListener(new OpenCloseTextView.OnExpandListener() {
            @Override
            public void onExpand(OpenCloseTextView textView) {
                onShrink = true;
            }

            @Override
            public void onShrink(OpenCloseTextView textView) {
                onShrink = true;
            }
        });
        expandContent.setOnClickListener(view -> {
            if (!onShrink && liveEntity != null) {
                // Priced items the user has not paid for go to the purchase page; all others open
                // their own page, built from the item id.
                if (liveEntity.is_priced && !liveEntity.is_paid) {
                    UrlRouter.open(UrlConstants.VIP_PURCHASE_URL, view.getContext());
                } else {
                    UrlRouter.open("https://news.example/livenews/" + liveEntity.id, view.getContext());
                }
            }
            onShrink = false;
        });
    }

    public void bindData(LiveEntity liveEntity) {
        // The chip row starts hidden and becomes visible only when a load callback finds something
        // to show.
        tagFlowLayout.setVisibility(GONE);
        this.liveEntity = liveEntity;
        expandContent.bindExpand(liveEntity);
        setTextStyle(liveEntity);
        setRecycleViewData(liveEntity);
        if (liveEntity.image_uris == null || liveEntity.image_uris.isEmpty()) {
            imageRecycleView.setVisibility(GONE);
        } else {
            imageRecycleView.setVisibility(VISIBLE);
            updateView(liveEntity.image_uris);
        }
    }

    public void bindSkeletonData(SkeletonEntity entity) {
        expandContent.setText(entity.getSpannableString(2, .25f));
    }


    private void setRecycleViewData(LiveEntity liveEntity) {
        // True when the entity has no symbols; only in that case is the symbol-range load skipped.
        boolean hasLoadSymbol = liveEntity.symbols == null || liveEntity.symbols.isEmpty();
        if (!hasLoadSymbol) {
            // Each load callback makes sure the chip list is set up, then rebuilds it from
            // symbolList and fundMap as they stand at that moment.
            liveEntity.loadSymbolRange(() -> {
                initManager();
                initSymbolAdapter();
                setRecycleViewData();
            });
        }

        // Funds are requested unless both the symbols and the fund codes are empty, so an item
        // with symbols requests funds even when it has no fund codes.
        boolean loadFunds = hasLoadSymbol && (liveEntity.fund_codes == null || liveEntity.fund_codes.length < 1);
        if (!loadFunds) {
            liveEntity.loadFunds(() -> {
                initManager();
                initSymbolAdapter();
                setRecycleViewData();
            });
        }
    }

    private void setRecycleViewData() {
        // Only symbols whose load succeeded become chips, and funds are added after them, which
        // fixes their order in the row.
        List<Object> entities = new ArrayList<>();
        if (liveEntity.symbolList != null) {
            for (SymbolEntity symbol : liveEntity.symbolList) {
                if (symbol != null && symbol.isLoadSymbolSuccess()) {
                    entities.add(symbol);
                }
            }
        }
        if (liveEntity.fundMap != null && !liveEntity.fundMap.isEmpty()) {
            for (FundDetailTopEntity entity : liveEntity.fundMap) {
                entities.add(entity);
            }
        }
        symbolAdapter.setData(entities);
        tagFlowLayout.setVisibility(entities.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void initManager() {
        if (manager == null) {
            // Builds horizontal chip rows, centred vertically, with at most 20 chips per row.
            manager = ChipsLayoutManager.newBuilder(getContext()).setChildGravity(Gravity.CENTER_VERTICAL).setScrollingEnabled(true).setOrientation(ChipsLayoutManager.HORIZONTAL).setMaxViewsInRow(20).build();
            tagFlowLayout.setLayoutManager(manager);
        }
    }


    private void initSymbolAdapter() {
        if (symbolAdapter == null) {
            symbolAdapter = new LiveAdapter();
            tagFlowLayout.setAdapter(symbolAdapter);
        }
    }

    public void setTextStyle(LiveEntity liveEntity) {
        if (liveEntity.score == NEWS_IMPORTANCE_HIGH) {
            expandContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            expandContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Color is chosen separately from weight: score 3 gives bold red, score 2 gives normal
        // red, and lower scores give normal dark text.
        if (liveEntity.score >= NEWS_IMPORTANCE_MIDDLE) {
            int redColor = ContextCompat.getColor(getContext(), R.color.day_mode_color_e62e2e);
            expandContent.setTextColor(redColor);
        } else {
            int darkColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_333333);
            expandContent.setTextColor(darkColor);
        }
    }

    private void updateView(List<String> data) {
        int spanCount = setLayoutManager(data);

        // The ratio passed to ImageAdapter depends only on the column count. The value 0 would
        // apply only to a count outside 1 to 3, which setLayoutManager never returns.
        float widthToHeightRatio = 0;
        if (spanCount > 0) {
            if (spanCount == 1) {
                widthToHeightRatio = 2.4642856f;
            } else if (spanCount == 2) {
                widthToHeightRatio = 1.3363637f;
            } else if (spanCount == 3) {
                widthToHeightRatio = 1.3333334f;
            }
        }

        ImageAdapter imageAdapter = new ImageAdapter(widthToHeightRatio);
        int round = DensityUtils.dp2px(5.0f);
        imageAdapter.errorImageRes = round;
        imageAdapter.setData(data);
        imageAdapter.setImageUrls(data);
        imageRecycleView.setAdapter(imageAdapter);
    }


    private int setLayoutManager(List<String> imageUris) {
        int imageCount = imageUris.size();
        // One image uses one column, two or four images use two columns (four form a 2x2 grid),
        // and any other count uses three. For example, five images make two rows of three with one
        // empty cell.
        int spanCount = 2;
        if (imageCount == 1) spanCount = 1;
        else if (imageCount != 4 && imageCount != 2) spanCount = 3;
        imageRecycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        return spanCount;
    }

    /**
     * Gives every item a 5 dp top gap, and items at even positions also a right gap, which
     * separates the two columns of a two-column grid.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            int space = DensityUtils.dp2px(5.0f);
            if (position % 2 == 0) {
                outRect.left = 0;
                outRect.right = space;
                outRect.top = space;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = space;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Passes the size type straight to the expandable text view, which defines what each type
     * means.
     */
    public void setTextSize(int newTextSizeType){
        expandContent.setTextSize(newTextSizeType);
    }
}
