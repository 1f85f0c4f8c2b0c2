/*
 * Header bar that inflates its own layout and takes its title, right-hand label and that label's
 * visibility from XML attributes. It handles taps on the label and on the back arrow.
 */
package me.wangyuwei.thoth.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.common.Analytics;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.utils.ThothUIHelper;

public class HomeHeaderView extends FrameLayout implements View.OnClickListener {

    private String title;
    private TextView managerText;
    private ImageView backButton;
    private TextView titleText;

    public HomeHeaderView (Context context) {
        this(context, null);
    }

    public HomeHeaderView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews (Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.header_main, this);
        managerText = (TextView) findViewById(R.id.tv_securities_manager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        // Attributes are read from the HeaderView styleable. An omitted title or label gives null
        // text, and the label is shown unless header_right_isShow is false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        CharSequence titleStr = ta.getText(R.styleable.HeaderView_header_title);
        CharSequence rightStr = ta.getText(R.styleable.HeaderView_header_right);
        boolean isShowRight = ta.getBoolean(R.styleable.HeaderView_header_right_isShow, true);
        // Recycled only after all three reads, because the TypedArray must not be used after
        // recycle.
        ta.recycle();

        titleText.setText(titleStr);
        managerText.setText(rightStr);
        if (isShowRight) {
            managerText.setVisibility(VISIBLE);
        } else {
            managerText.setVisibility(GONE);
        }

        managerText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * When the back arrow finishes the screen, the code assumes the view's context is an Activity;
     * any other context fails the cast.
     */
    @Override
    public void onClick (View v) {
        // 内部控件点击事件处理
        if (v.getId() == R.id.tv_securities_manager) {
            // The label tap logs its analytics event first and then opens WebUrl.URL_SEC_CHOOSE in
            // a web view activity.
            Analytics.trackEvent("Astock_home_companymanagement");
            ThothUIHelper.showWebViewActivity(getContext(), WebUrl.URL_SEC_CHOOSE.getUrl());
        } else if (v.getId() == R.id.iv_back) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Stores and shows a title at runtime, replacing the header_title attribute.
     */
    public void setTitle (String title) {
        this.title = title;
        titleText.setText(this.title);
    }
}
