/*
 * Shows subscription categories as a list beside a SubscriptionAddFragment for each category, with
 * one fragment visible at a time. initView builds the visible titles and the fragments from two
 * parallel arrays, skipping the first entry unless the user is logged in and the intent asks for
 * it. It then adds all fragments 50 ms later in one transaction. A list click hides the fragment
 * at mIndex, shows the clicked one, and updates mIndex and the adapter's highlight, so mIndex has
 * to name the fragment currently shown.
 */
package com.qualeno.news;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.adapter.SubscriptionAddClassAdapter;
import com.qualeno.base.BaseActivity;
import com.qualeno.fragment.SubscriptionAddFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class AddSubscriptionActivity extends BaseActivity {

    private ListView mClassListView;
    private ArrayList<String> mArrayClass;
    private SubscriptionAddClassAdapter mClassAdapter;

    private LinearLayout class_layout;
    private FrameLayout main_container;

    ArrayList<SubscriptionAddFragment> fragmentArray = new ArrayList<>();


    /**
     * mTitle and mParams are read by the same index, so both arrays must keep the same length and
     * order. mParams also supplies each fragment's constructor argument and its fragment tag.
     */
    private String[] mTitle = {"我的", "推荐", "策略", "宏观", "固收", "地产",
            "金融", "互联网+", "建筑工程", "机械", "石油化工", "煤炭开采", "有色金属", "环保公用", "电力设备与新能源",
            "军工", "电子", "医药生物", "娱乐传媒", "中小市值", "交通仓储",
            "食品饮料", "纺织服装", "农林牧渔", "钢铁行业", "汽车", "批发零售贸易", "家电行业", "轻工造纸",
            "社会服务", "基础化工", "海外市场"};

    private String[] mParams = {"mine", "recommend", "strategicStudies", "macroeconomics", "fixedIncomeResearch", "realEstate",
            "finance", "internet", "architectureAndEngineering", "mechanics", "petroleumAndChemicalIndustry", "coalMining",
            "nonFerrousMetal", "environmentalProtection", "electricalEquipmentAndNewEnergy",
            "militaryProject", "electronics", "pharmaceuticalBiotechnology", "entertainmentAndMedia", "smallAndMediumsizedMarketResearch", "transportationAndWarehousing",
            "foodAndBeverage", "textilesAndClothing", "animalHusbandryAndFishery", "ironAndSteelIndustry", "theAutoAndAutoParts",
            "wholesaleAndRetailTrade", "householdElectricalApplianceIndustry", "lightIndustryAndPapermaking",
            "socialServiceIndustry", "foundationOfChemicalEngineering", "researchOnTheOverseasMarket"};

    /**
     * Position in mArrayClass and fragmentArray of the fragment currently shown; it starts at 0,
     * the first listed category.
     */
    private int mIndex = 0;

    @Override
    public void initView() {
        super.initView();

        mArrayClass = new ArrayList<String>();

        int num = 0;
        // The first entry is kept only when logged in and the intent extra isShowMine is true.
        // Otherwise num = 1 drops it, and list position i pairs with mParams[i + 1].
        if (GlobalContext.getInstance().isLogin() && getIntent().getBooleanExtra("isShowMine", false)) {
            num = 0;
        } else {
            num = 1;
        }
        for (int i = num; i < mTitle.length; i++) {
            mArrayClass.add(mTitle[i]);
            fragmentArray.add(new SubscriptionAddFragment(mParams[i]));
        }

        mClassListView = (ListView) findViewById(R.id.list_view_class);
        class_layout = (LinearLayout) findViewById(R.id.class_layout);
        main_container = (FrameLayout) findViewById(R.id.main_container);

        //분류 목록의 어댑터를 설정한다
        mClassAdapter = new SubscriptionAddClassAdapter(this, mArrayClass);
        mClassListView.setAdapter(mClassAdapter);


        // The fragments are added from a Runnable posted 50 ms later, so they are absent until it
        // runs. That transaction uses whatever mIndex holds when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                int num = fragmentArray.size();
                for (int i = 0; i < num; i++) {
                    // A fragment the framework restored after recreation lost its type, so it is
                    // replaced by the new one instead of showing beside it.
                    SubscriptionAddFragment restored = (SubscriptionAddFragment) getFragmentManager().findFragmentByTag(mParams[mParams.length - num + i]);
                    if (restored != null)
                        ft.remove(restored);
                    ft.add(R.id.main_container, fragmentArray.get(i), mParams[mParams.length - num + i]);
                    // Only the fragment at mIndex stays visible; every other fragment is added
                    // hidden.
                    if (i != mIndex)
                        ft.hide(fragmentArray.get(i));
                }
                ft.commit();
            }
        }, 50);


        mClassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //선택한 분류의 fragment를 보여준다
                getFragmentManager().beginTransaction().hide(fragmentArray.get(mIndex)).show(fragmentArray.get(i)).commit();
                // mIndex is updated after the transaction, so the next click hides this fragment.
                mIndex = i;

                // The adapter gets the new index and is redrawn, so the highlight follows the
                // shown fragment.
                mClassAdapter.setSelectedIndex(i);
                mClassAdapter.notifyDataSetChanged();

            }
        });


        // Zero divider height removes the gaps between category rows.
        mClassListView.setDividerHeight(0);

        // Colours are applied last because changeMode uses class_layout and main_container in both
        // branches, and they are found above.
        changeMode();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_subscription;
    }

    /**
     * Night mode also recolours the action bar, its text and the divider. Day mode sets only the
     * two background colours and leaves the rest as the layout defines it.
     */
    public void changeMode() {
        if (Util.getIsNightMode(AddSubscriptionActivity.this)) {
            TextView action_bar_text = (TextView) findViewById(R.id.action_bar_text);
            action_bar_text.setTextColor(getResources().getColorStateList(
                    R.color.chame_me));
            RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.action_bar);
            mRelativeLayout.setBackgroundColor(getResources().getColor(
                    R.color.ui_actionbar));
            View divider_line = findViewById(R.id.divider_line);
            divider_line.setBackgroundColor(getResources().getColor(
                    R.color.divider_night_line));

            class_layout.setBackgroundColor(Color.parseColor("#292931"));
            main_container.setBackgroundColor(Color.parseColor("#242424"));
        } else {

            class_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            main_container.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }
    }
}
