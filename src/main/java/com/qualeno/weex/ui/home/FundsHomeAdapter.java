/*
 * Shows the funds home in a RecyclerView whose position 0 is always the header and whose later
 * positions map to data at position minus one. Each FundsMain row's type picks a view type: topic
 * and funds rows start as an empty FrameLayout that each bind fills afresh, and any other type is
 * a title. The header holder is kept in a public field so the screen can reach its SummaryView,
 * which shows the holdings summary and fades a top background while scrolling.
 */
package com.qualeno.weex.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.home.FundHoldingsSummaryEntity;
import com.qualeno.weex.entity.home.FundsMain;
import com.qualeno.weex.ui.view.TopicCardBuilder;
import com.qualeno.weex.utils.PriceColorUtil;
import com.qualeno.weex.utils.WeexUtil;
import com.qualeno.weex.widget.WeexFundsGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The funds home list: the header (holdings summary, notices) at position 0, then the rows of
 * FundsHomePresenter (section titles, topic cards, the funds' grid).
 */
public class FundsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TITLE is the fallback for every row type that is neither topics child nor funds child.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TOPIC = 2;
    private static final int TYPE_FUNDS = 3;

    private final Context context;
    private final int screenWidth;
    /**
     * Starts empty, so getItemCount is 1 (the header alone) before setData is called.
     */
    private List<FundsMain> data = new ArrayList<>();
    /** Made when the list first lays out its header row. */
    public HeaderHolder header;

    public FundsHomeAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; the list must not be null.
     */
    public void setData(List<FundsMain> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the rows, for the header at position 0.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        // Rows are offset by the header; for example, position 3 reads data.get(2).
        String type = data.get(position - 1).type;
        if (FundsMain.TOPICS_CHILD.equals(type)) return TYPE_TOPIC;
        if (FundsMain.FUNDS_CHILD.equals(type)) return TYPE_FUNDS;
        return TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_HEADER:
                // Only the latest header holder is kept; if the list creates another one, this
                // field is replaced.
                header = new HeaderHolder(inflater.inflate(R.layout.item_funds_home_header, parent, false));
                return header;
            case TYPE_TITLE:
                return new RowHolder(inflater.inflate(R.layout.item_funds_home_title, parent, false));
            default:
                // Topic and funds rows get a plain container because their content is built on
                // each bind.
                return new RowHolder(new android.widget.FrameLayout(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Binding the header only refreshes the summary's visibility from the login state; the
            // figures arrive separately through SummaryView.setData.
            header.summaryView.bind();
            return;
        }
        FundsMain row = data.get(position - 1);
        ViewGroup item = (ViewGroup) holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                ((TextView) item.findViewById(R.id.tv_title)).setText(FundsMain.TOPICS_PARENT.equals(row.type)
                        ? R.string.weex_home_topics : R.string.weex_home_funds);
                break;
            case TYPE_TOPIC:
                // Clearing first stops a recycled container from keeping the previous card
                // alongside the new one.
                item.removeAllViews();
                item.addView(new TopicCardBuilder(context, "").setTopic(row.topicEntity).build());
                break;
            case TYPE_FUNDS:
                item.removeAllViews();
                // A new grid is built on each bind, one entity per fund, sized from the screen
                // width given at construction.
                WeexFundsGridLayout grid = new WeexFundsGridLayout(context);
                for (FundEntity fund : row.fundEntities) {
                    grid.addEntity(fund, screenWidth);
                }
                item.addView(grid);
                break;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
            // Gives match-parent width and wrap-content height, so a bare FrameLayout made in code
            // still spans the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Built once per header view and finds its views in the header layout.
         */
        public final SummaryView summaryView;

        HeaderHolder(View itemView) {
            super(itemView);
            summaryView = new SummaryView(itemView);
        }
    }

    /**
     * The holdings summary of a logged-in user (hidden otherwise); scrolling fades the screen's top
     * background in over the header's height.
     */
    public static class SummaryView {
        private final View root;
        private final View summary;
        private final TextView currentValue;
        private final TextView difference;
        private final TextView dailyDifference;

        SummaryView(View root) {
            this.root = root;
            summary = root.findViewById(R.id.lly_summary);
            currentValue = (TextView) root.findViewById(R.id.tv_current_value);
            difference = (TextView) root.findViewById(R.id.tv_difference);
            dailyDifference = (TextView) root.findViewById(R.id.tv_daily_difference);
        }

        void bind() {
            // GONE rather than INVISIBLE, so the header takes no space for the summary when no
            // user is logged in.
            summary.setVisibility(WeexUtil.isLoggedIn() ? View.VISIBLE : View.GONE);
        }

        public void setData(FundHoldingsSummaryEntity data) {
            // Values are printed with two decimals and the differences are signed: 12.5 becomes
            // "+12.50" and -3 becomes "-3.00". PriceColorUtil receives the raw value alongside.
            currentValue.setText(String.format("%.2f", data.getCurrentValue()));
            difference.setText(String.format("%+.2f", data.getDifference()));
            PriceColorUtil.applyColor(difference, data.getDifference());
            dailyDifference.setText(String.format("%+.2f", data.getDailyDifference()));
            PriceColorUtil.applyColor(dailyDifference, data.getDailyDifference());
        }

        public void onScroll(int scrollY, ImageView topBg) {
            // At least 1, so the division below never divides by zero before the header has been
            // measured.
            int height = Math.max(root.getHeight(), 1);
            // Alpha grows linearly with scroll over the header's height and stops at 255. With
            // height 400, scrollY 100 gives 255*100/400 = 63 (integer division), and scrollY 800
            // gives 255.
            topBg.setAlpha(scrollY <= 0 ? 0 : Math.min(255, 255 * scrollY / height));
        }
    }
}
