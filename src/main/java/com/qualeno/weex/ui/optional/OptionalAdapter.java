/*
 * Lists starred funds in swipe-to-reveal rows. setData keeps only results whose info is an
 * OptionalFundEntity; setData and setRateRange both re-sort by the rise over the current
 * RateRange, highest first, then close any open swipes and redraw. The initial range comes from
 * the label stored under "optional_duration", or one year by default. A row tap starts
 * FundsDetailActivity with the fund's main code, and the delete button asks the activity's
 * presenter to unstar it.
 */
package com.qualeno.weex.ui.optional;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.qualeno.weex.R;
import com.qualeno.weex.constant.FundType;
import com.qualeno.weex.entity.optional.OptionalFundEntity;
import com.qualeno.weex.entity.optional.OptionalListEntity;
import com.qualeno.weex.ui.funds.FundsDetailActivity;
import com.qualeno.weex.utils.PriceColorUtil;
import com.qualeno.weex.utils.RotateStateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The starred funds, highest rise first over the chosen period; a row opens the fund, its swiped-out
 * button unstars it.
 */
class OptionalAdapter extends RecyclerSwipeAdapter<OptionalAdapter.Holder> {
    private final OptionalActivity activity;
    private final List<OptionalFundEntity> funds = new ArrayList<>();
    private RateRange rateRange;

    OptionalAdapter(OptionalActivity activity) {
        this.activity = activity;
        // The stored value is a label, and ofValue maps an unknown label to RATE_YEAR1 as well.
        rateRange = RateRange.ofValue(RotateStateManager.getInstance().getValue("optional_duration", RateRange.RATE_YEAR1.getValue()));
    }

    void setData(List<OptionalListEntity.ResultsEntity> results) {
        // The adapter fills its own list, so the caller's results list is not kept.
        funds.clear();
        if (results != null) {
            for (OptionalListEntity.ResultsEntity result : results) {
                Object info = result.getInfo();
                // Results whose info is another kind, or null, are dropped.
                if (info instanceof OptionalFundEntity) {
                    funds.add((OptionalFundEntity) info);
                }
            }
        }
        sort();
    }

    void setRateRange(RateRange rateRange) {
        this.rateRange = rateRange;
        sort();
    }

    private void sort() {
        Collections.sort(funds, new Comparator<OptionalFundEntity>() {
            @Override
            public int compare(OptionalFundEntity a, OptionalFundEntity b) {
                // Passing b before a gives descending order: rises 0.05, -0.02 and 0.12 sort as
                // 0.12, 0.05, -0.02.
                return Double.compare(rate(b), rate(a));
            }
        });
        // Swipes are closed before the redraw so an open row does not stay open on a different
        // fund after positions shift.
        closeAllItems();
        notifyDataSetChanged();
    }

    /** The fund's rise (a fraction) over the chosen period. */
    double rate(OptionalFundEntity fund) {
        OptionalFundEntity.PerformanceDetailsEntity p = fund.getPerformanceDetails();
        // A fund with no performance details counts as 0, so it sorts between rises and falls.
        if (p == null) return 0;
        switch (rateRange) {
            case RATE_DAY1: return p.getDay1();
            case RATE_WEEK1: return p.getWeek1();
            case RATE_MONTH1: return p.getMonth1();
            case RATE_MONTH3: return p.getMonth3();
            case RATE_MONTH6: return p.getMonth6();
            case RATE_YEAR3: return p.getYear3();
            case RATE_YEAR_TO_DATE: return p.getYearToDate();
            // Of the current constants, only RATE_YEAR1 reaches this branch.
            default: return p.getYear1();
        }
    }

    @Override
    public int getItemCount() {
        return funds.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_optional_fund, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OptionalFundEntity fund = funds.get(position);
        holder.name.setText(fund.getProductName());
        holder.code.setText(FundType.getDisplayCode(fund.getMainCode()));
        // A missing price shows "--"; otherwise the NAV is shown with four decimals.
        holder.nav.setText(fund.getPrice() == null ? "--" : String.format("%.4f", fund.getPrice().getNavPrice()));
        // The rate is a fraction shown as a signed percent: 0.0345 becomes "+3.45%".
        holder.rate.setText(String.format("%+.2f%%", rate(fund) * 100));
        PriceColorUtil.applyColor(holder.rate, rate(fund));
        // Listeners are set on every bind so a recycled holder always acts on the fund it now
        // shows.
        holder.surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FundsDetailActivity.class);
                intent.putExtra(FundsDetailActivity.FUND_CODE_EXTRA, fund.getMainCode());
                activity.startActivity(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.presenter.unstar(fund.getMainCode());
            }
        });
        // Lets the swipe library's item manager track this row's open or closed state by position.
        mItemManger.bindView(holder.itemView, position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SwipeLayout swipeLayout;
        final View surface;
        final TextView name;
        final TextView code;
        final TextView nav;
        final TextView rate;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            surface = itemView.findViewById(R.id.lly_surface);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            code = (TextView) itemView.findViewById(R.id.tv_code);
            nav = (TextView) itemView.findViewById(R.id.tv_nav);
            rate = (TextView) itemView.findViewById(R.id.tv_rate);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
