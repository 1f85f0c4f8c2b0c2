/*
 * Shows a full-width, 30 dp high bar with a scrolling MarqueeTextView for a topic's activity tip,
 * and hides it when there is no tip. bindData sets the text and visibility and, through
 * setListener, makes the bar open the activity redirect when tapped. Each constructor runs init,
 * which inflates the layout into this view and binds subtract with ButterKnife through
 * FullSubtractView_ViewBinding.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;

public class FullSubtractView extends RelativeLayout {
    @BindView(R2.id.subtract)
    MarqueeTextView subtract;

    public FullSubtractView(Context context) {
        super(context);
        init(context);
    }

    public FullSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(30.0F)));
        LayoutInflater.from(context).inflate(R.layout.paid_view_full_subtract, this,true);
        ButterKnife.bind(this, this);
    }

    public void setValue(String subtractString) {
        // An empty string leaves the current text in place, and nothing happens before subtract is
        // bound.
        if (subtract != null && !TextUtils.isEmpty(subtractString)) {
            subtract.setText(subtractString);
        }
    }

    public void bindData(TopicDetailEntity data) {
        // A null topic or an empty tip hides the bar and leaves the old text and click listener as
        // they were.
        if (data == null || TextUtils.isEmpty(data.activity_tip)) {
            setVisibility(GONE);
        } else {
            subtract.setText(data.activity_tip);
            setListener(data);
            setVisibility(VISIBLE);
        }
    }

    private void setListener(TopicDetailEntity data) {
        // The click listener is only set for a non-empty redirect; an earlier listener is
        // cleared otherwise.
        if (!TextUtils.isEmpty(data.activity_redirect_uri)) {
            setOnClickListener(v -> UrlRouter.open(data.activity_redirect_uri, getContext()));
        } else {
            setOnClickListener(null);
        }
    }
}
