/*
 * Inflates the not-logged-in layout into itself and attaches a LoginButtonClickListener, built
 * with this view, to the login button. All three constructors run the same init.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.newsmain.R;

public class NotLoginView extends RelativeLayout{
    public NotLoginView(Context context) {
        super(context);
        init();
    }

    public NotLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_fragment_follow_feed_not_login, this);
        // The cast requires login_btn in the layout to be an IconView, otherwise construction
        // fails.
        IconView loginBtn = (IconView) view.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new LoginButtonClickListener(this));
    }


}
