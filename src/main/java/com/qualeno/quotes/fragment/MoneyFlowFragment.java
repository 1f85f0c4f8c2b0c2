/*
 * Shows one stock's money flow: today's main inflow, outflow and net, four tiers of order-size in
 * and out amounts, and two histograms. onCreateView inflates the layout and looks up every view.
 * It then builds a FundFlowPresenter from the fragment arguments, links this view and starts a
 * load. The presenter answers through onFundFlowLoaded, which fills the text from the first item
 * in the data and colors each view by the "isGreenColor" preference. It then gives the whole
 * entity to both histograms. doInitData starts the histogram animations, refresh reloads, and
 * onDestroy calls the presenter's clear2.
 */
package com.qualeno.quotes.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseSimpleAdapter;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.listener.HSFundFlowView;
import com.qualeno.quotes.presenter.FundFlowPresenter;
import com.qualeno.quotes.widget.HistogramView;
import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;

import java.util.List;

public class MoneyFlowFragment extends QuotesBaseSimpleAdapter implements HSFundFlowView {
    /**
     * Created in onCreateView, not in doGetPresenter, so it stays null until the view has been
     * inflated.
     */
    private FundFlowPresenter presenter;
    /**
     * Today's main in, out and net numbers and labels, colored in onFundFlowLoaded.
     */
    private TextView mainInNum;
    private TextView mainOutNum;
    private TextView mainRealInNum;
    private TextView mainRealInTxt;
    private TextView mainInTxt;
    private TextView mainOutTxt;
    private TextView inLabel;
    private TextView outLabel;
    private ImageView redIcon;
    private ImageView greenIcon;
    /**
     * Inflow amounts for the super big, big, medium and small tiers. They use the inflow color.
     */
    private TextView superBigInNum;
    private TextView bigInNum;
    private TextView midInNum;
    private TextView smallInNum;
    private HistogramView todayHistogram;
    private boolean animated;

    /**
     * Five-day histogram and totals. onFundFlowLoaded colors the totals but does not set their
     * text.
     */
    private HistogramView fiveDayHistogram;
    private TextView fiveInNum;
    private TextView fiveOutNum;
    private ImageView fiveRedIcon;
    private ImageView fiveGreenIcon;
    /**
     * Outflow amounts per tier. They use the outflow color.
     */
    private TextView superBigOutNum;
    private TextView bigOutNum;
    private TextView midOutNum;
    private TextView smallOutNum;
    private NestedScrollView scrollView;

    public static MoneyFlowFragment newInstance(String symbol) {
        MoneyFlowFragment fragment = new MoneyFlowFragment();
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment container attaches the returned view.
        View view = inflater.inflate(R.layout.quotes_fragment_money_flow, container, false);
        scrollView = view.findViewById(R.id.money_flow_scrollview);
        inLabel = view.findViewById(R.id.tv_in);
        outLabel = view.findViewById(R.id.tv_out);

        mainInNum = view.findViewById(R.id.tv_main_in_num);
        mainInTxt = view.findViewById(R.id.tv_main_in_txt);
        mainOutNum = view.findViewById(R.id.tv_main_out_num);
        mainOutTxt = view.findViewById(R.id.tv_main_out_txt);
        mainRealInNum = view.findViewById(R.id.tv_main_real_in_num);
        mainRealInTxt = view.findViewById(R.id.tv_main_real_in_txt);

        superBigInNum = view.findViewById(R.id.tv_money_flow_detail_superbig_in);
        superBigOutNum = view.findViewById(R.id.tv_money_flow_detail_superbig_out);
        bigInNum = view.findViewById(R.id.tv_money_flow_detail_big_in);
        bigOutNum = view.findViewById(R.id.tv_money_flow_detail_big_out);
        midInNum = view.findViewById(R.id.tv_money_flow_detail_mid_in);
        midOutNum = view.findViewById(R.id.tv_money_flow_detail_mid_out);
        smallInNum = view.findViewById(R.id.tv_money_flow_detail_small_in);
        smallOutNum = view.findViewById(R.id.tv_money_flow_detail_small_out);


        todayHistogram = view.findViewById(R.id.hv_money_flow_today);
        fiveDayHistogram = view.findViewById(R.id.hv_money_flow_5_days);

        fiveInNum = view.findViewById(R.id.tv_five_in);
        fiveOutNum = view.findViewById(R.id.tv_five_out);

        redIcon = view.findViewById(R.id.iv_red);
        greenIcon = view.findViewById(R.id.iv_green);
        fiveRedIcon = view.findViewById(R.id.iv_five_red);
        fiveGreenIcon = view.findViewById(R.id.iv_five_green);

        Bundle bundle = getArguments();

        // getArguments may be null, and the bundle is passed to the presenter as is.
        presenter = new FundFlowPresenter(bundle);
        // The view is linked before loadFundFlow starts.
        presenter.setReference(this);
        presenter.loadFundFlow();
        return view;
    }


    @Override
    public void doInitData() {
        super.doInitData();
        // Nothing in this class sets animated to true, so both histograms start animating on each
        // doInitData call.
        if (!animated) {
            todayHistogram.animatorStart();
            fiveDayHistogram.animatorStart();
            animated = false;
        }
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onFundFlowLoaded(HSFundFlowEntity hsFundFlowEntity) {
        List<HSFundFlowEntity.AFundFlowItems.FundFlowItem> a_fundFlowsList = hsFundFlowEntity
                .getData()
                .getItems();
        // Null or empty items leave every view as inflated: no text, colors or histogram data are
        // set.
        if (a_fundFlowsList == null || a_fundFlowsList.isEmpty()) {
            return;
        }
        // Only the first item feeds the text views. The histograms receive the whole entity below.
        HSFundFlowEntity.AFundFlowItems.FundFlowItem fundFlowEntity = a_fundFlowsList
                .get(0);

        //今日流向

        mainInNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getMain_in(), 0));
        mainOutNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getMain_out(), 0));

        String mainInStr = QuotesColorUtils.formatNumber(fundFlowEntity.getMain_in(), 0);
        String mainOutStr = QuotesColorUtils.formatNumber(fundFlowEntity.getMain_out(), 0);
        // Net is computed from the 0-decimal formatted text parsed back to int. For example, texts
        // "1500" and "900" show "600". Integer.parseInt needs a plain integer string within int
        // range, or it throws NumberFormatException.
        int mainRealInStr = Integer.parseInt(mainInStr);
        int mainRealOutStr = Integer.parseInt(mainOutStr);
        int mainRealAll = mainRealInStr - mainRealOutStr;
        mainRealInNum.setText(mainRealAll + "");

        // With isGreenColor false, inflow views use market_red and outflow views market_green.
        // True swaps the two.
        int mRedRes = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_green : R.color.market_red;
        int mGreenRes = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_red : R.color.market_green;

        // The sign comes from the raw values, not the parsed ones. A difference of exactly 0, such
        // as in 500 and out 500, takes the outflow color.
        if ((fundFlowEntity.getMain_in() - fundFlowEntity.getMain_out()) > 0) {
            mainRealInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
            mainRealInTxt.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        } else {
            mainRealInNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
            mainRealInTxt.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        }

        // Recolors each icon's background shape to match the in and out colors.
        setIconColor(redIcon, mRedRes);
        setIconColor(greenIcon, mGreenRes);
        setIconColor(fiveRedIcon, mRedRes);
        setIconColor(fiveGreenIcon, mGreenRes);
        // Inflow-side labels and numbers take the inflow color, and outflow-side ones the outflow
        // color.
        inLabel.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        fiveInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));

        mainInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        outLabel.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        fiveOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));

        mainInTxt.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        mainOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        mainOutTxt.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));

        superBigInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        bigInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        midInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));
        smallInNum.setTextColor(ContextCompat.getColor(getContext(), mRedRes));

        superBigOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        bigOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        midOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));
        smallOutNum.setTextColor(ContextCompat.getColor(getContext(), mGreenRes));


        // Each tier is formatted with 0 decimals, the same as the main numbers.
        superBigInNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getSuper_big_in(), 0));
        superBigOutNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getSuper_big_out(), 0));

        bigInNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getBig_in(), 0));
        bigOutNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getBig_out(), 0));

        midInNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getMedium_in(), 0));
        midOutNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getMedium_out(), 0));

        smallInNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getSmall_in(), 0));
        smallOutNum.setText(QuotesColorUtils.formatNumber(fundFlowEntity.getSmall_out(), 0));

        // Both histograms get the full entity, not only the first item.
        todayHistogram.setData(hsFundFlowEntity);
        fiveDayHistogram.setData(hsFundFlowEntity);


    }

    private void setIconColor(ImageView imageView, int color) {
        // The cast requires the ImageView's background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown. setColor then changes that drawable in place.
        GradientDrawable myGrad = (GradientDrawable) imageView.getBackground();
        myGrad.setColor(ContextCompat.getColor(getContext(), color));
    }

    public void refresh() {
        // Before onCreateView the presenter does not exist, so this call does nothing.
        if (presenter != null) {
            presenter.loadFundFlow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear2 is the same call the list fragments make when detaching their presenters.
        presenter.clear2();
    }
}
