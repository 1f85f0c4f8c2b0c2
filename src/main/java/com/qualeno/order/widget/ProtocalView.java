/*
 * Shows a footer with an agreement checkbox and text plus a description line. Both lines are built
 * from HTML string resources whose links open through UrlRouter. The one-argument constructor
 * builds the full footer. The two-argument constructor, which Android uses for layout inflation,
 * hides the agreement row and fills only the description. setSpanClick turns each link in the
 * parsed HTML into a clickable, link-colored span, and setProtoclaValue replaces the agreement
 * text using the same treatment.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.order.R;
import com.qualeno.order.R2;

public class ProtocalView extends LinearLayout {
    @BindView(R2.id.protocal_cb)
    CheckBox protocalCb;
    @BindView(R2.id.protocal_tv)
    TextView protocalTv;
    @BindView(R2.id.protocal_parent)
    LinearLayout protocalParent;
    @BindView(R2.id.desc)
    TextView desc;

    public ProtocalView(Context context) {
        super(context);
        init(context);
    }

    public ProtocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNoProtocal(context);
    }


    /**
     * This path leaves protocalTv untouched, so only the description carries clickable links.
     */
    private void initNoProtocal(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.order_recycler_item_pay_footer, this, true);
        ButterKnife.bind(this, this);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        desc.setMovementMethod(new LinkMovementMethod());
        protocalParent.setVisibility(View.GONE);


        String desText = ResourceUtils.getString(R.string.order_page_of_up_right);
        SpannableStringBuilder descText = setSpanClick(desText);
        desc.setText(descText);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.order_recycler_item_pay_footer, this, true);
        ButterKnife.bind(this, this);
        protocalTv.setMovementMethod(new LinkMovementMethod());
        desc.setMovementMethod(new LinkMovementMethod());

        String protocalText = ResourceUtils.getString(R.string.order_pay_and_agree);
        SpannableStringBuilder spannableStringBuilder = setSpanClick(protocalText);
        protocalTv.setText(spannableStringBuilder);

        String desText = ResourceUtils.getString(R.string.order_page_of_up_right);
        SpannableStringBuilder descText = setSpanClick(desText);
        desc.setText(descText);
    }


    private SpannableStringBuilder setSpanClick(String spanValue) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // FROM_HTML_OPTION_USE_CSS_COLORS exists only from API 24 (N); older versions use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannableStringBuilder.append(Html.fromHtml(spanValue, Html.FROM_HTML_OPTION_USE_CSS_COLORS));
        } else {
            spannableStringBuilder.append(Html.fromHtml(spanValue));
        }
        int len = spannableStringBuilder.length();
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, len, URLSpan.class);
        for (final URLSpan span : urlSpans) {
            // start and end are read before removeSpan, because a removed span no longer reports a
            // position.
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.removeSpan(span);
            ClickableSpan myClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowShare", false);
                    // Opens the link's URL with isShowShare set to false in the extras.
                    UrlRouter.open(span.getURL(), v.getContext(), bundle);
                }
            };
            // The new spans cover exactly the former link text. The color comes from text_link,
            // resolved through the application context.
            spannableStringBuilder.setSpan(myClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(UtilsContextManager.getInstance().getContext().getResources().getColor(R.color.text_link)),
                    start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public boolean isChecked() {
        return protocalCb.isChecked();
    }

    /**
     * The argument is parsed as HTML, like the resources above. Null or empty input keeps the
     * current text.
     */
    public void setProtoclaValue(String url) {
        if (!TextUtils.isEmpty(url)) {
            protocalTv.setText(setSpanClick(url));
        }

    }
}
