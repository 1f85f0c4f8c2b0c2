/*
 * Shows the portfolio list with a sort header, pull-to-refresh and an add-entry prompt that
 * appears when the list is empty. loadData posts LoadDataRunnable on the refresh layout, and a
 * pull-to-refresh runs the same path. The presenter sends results back through showOptionalList
 * and setRefreshing. The sort header opens a popup of rate-range labels. Its select and dismiss
 * listeners receive this activity and can call rotateArrow and the other view methods.
 */
package com.qualeno.weex.ui.optional;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.qualeno.weex.Analytics;
import com.qualeno.weex.R;
import com.qualeno.weex.common.WebUrlType;
import com.qualeno.weex.entity.optional.OptionalListEntity;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.utils.Navigator;
import com.qualeno.weex.utils.RotateStateManager;
import com.qualeno.weex.utils.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Collections;

public class OptionalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OptionalPresenter.View {

    private LinearLayout headerLayout;
    private LinearLayout addOptionalLayout;
    private LinearLayout sortLayout;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView sortText;

    private ImageView arrowImage;

    OptionalAdapter adapter;
    OptionalPresenter presenter;

    /**
     * Duration in milliseconds of the sort arrow rotation.
     */
    private static final int ANIMATION_DURATION = 150;

    @Override
    public void initViews() {
        super.initViews();

        headerLayout = (LinearLayout) findViewById(R.id.lly_optional_header);

        addOptionalLayout = (LinearLayout) findViewById(R.id.lly_add_optional);

        sortLayout = (LinearLayout) findViewById(R.id.lly_sort);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        sortText = (TextView) findViewById(R.id.tv_sort);

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        sortLayout.setOnClickListener(this);
        addOptionalLayout.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.weex_text_blue);
        presenter = new OptionalPresenter(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        adapter = new OptionalAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider)));
        // Single mode lets only one swipeable row be open at a time.
        adapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(adapter);
        // Restores the sort label last stored under "optional_duration". Without one, it shows the
        // one-year label.
        sortText.setText(RotateStateManager.getInstance().getValue("optional_duration", RateRange.RATE_YEAR1.getValue()));
    }

    @Override
    protected void loadData() {
        // Posting puts the load after the current layout pass. The refresh listener reuses this
        // path.
        swipeRefreshLayout.post(new LoadDataRunnable(this));
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_optional;
    }

    @Override
    public void onRefresh() {
        loadData();

    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.lly_sort) {

            // The arrow flips to 180 degrees while the popup is open. Setting it back is left to
            // the listeners, which reach it through rotateArrow.
            rotateArrow(true);

            // The array order is the order in which the options are listed in the popup.
            String[] labels = {
                    RateRange.RATE_DAY1.getValue(),
                    RateRange.RATE_WEEK1.getValue(),
                    RateRange.RATE_MONTH1.getValue(),
                    RateRange.RATE_MONTH3.getValue(),
                    RateRange.RATE_MONTH6.getValue(),
                    RateRange.RATE_YEAR1.getValue(),
                    RateRange.RATE_YEAR3.getValue(),
                    RateRange.RATE_YEAR_TO_DATE.getValue()
            };

            ArrayList<String> stringList = new ArrayList<>();
            Collections.addAll(stringList, labels);
            final SortPopupWindow sortPopupWindow = new SortPopupWindow(this);
            final SortOptionsView sortOptionsView = new SortOptionsView(this);
            sortPopupWindow.setContentView(sortOptionsView.setOptions(stringList).build());
            sortPopupWindow.showAsDropDown(sortLayout);

            // The listeners are attached after the popup is shown. The select listener also gets
            // the popup, so it can act on that window.
            sortPopupWindow.setOnDismissListener(new SortDismissListener(this));
            sortOptionsView.setOnSelectListener(new SortSelectListener(this,sortPopupWindow));
        } else if (v.getId() == R.id.lly_add_optional) {

            Analytics.logEvent("fund_index_addtoportfolio");

            Bundle bundle = new Bundle();

            // Tells the product selector page to open in "add" mode.
            bundle.putString("product_selector_type", "add");

            Navigator.open(v.getContext(), WebUrlType.URL_PRODUCT_SELECTOR, bundle);
        }
    }


    @Override
    public void showOptionalList(OptionalListEntity data) {
        adapter.setData(data.getResults());
        // Called after setData so it counts the newly set items.
        updateEmptyState();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void rotateArrow(boolean isUp) {
        // The animation runs from the current angle: true turns the arrow to 180 degrees, false
        // back to 0.
        arrowImage.animate().setDuration(ANIMATION_DURATION).rotation(isUp ? 180 : 0);
    }

    @Override
    public void updateEmptyState() {
        // Exactly one of the two layouts is visible. For example, 0 items shows the add prompt and
        // hides the header, and 3 items does the reverse.
        addOptionalLayout.setVisibility((adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
        headerLayout.setVisibility((adapter.getItemCount() != 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "fund_portfolio_page";
    }
}
