package com.qualeno.account.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.account.R;
import com.qualeno.imageloader.WscnImageView;

/**
 * 第三方登录方式
 */

public class CustomShanyanImageView extends LinearLayout {
    /**
     * One login option: an icon plus a "last login" badge beneath it.
     */
    private WscnImageView imageView;
    private TextView lastLogin;
    public CustomShanyanImageView(Context context) {
        super(context);
        init();
    }

    public CustomShanyanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomShanyanImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_view_item_login, this, true);
        imageView = (WscnImageView) findViewById(R.id.imageView);
        lastLogin = (TextView) findViewById(R.id.lastLogin);
        // Disabled and given no click listener, so the badge is only a label.
        lastLogin.setEnabled(false);
        lastLogin.setOnClickListener(null);
    }

    public void setImageResource(int resId) {
        // Takes a drawable resource id, not a URL.
        imageView.setActualImageResource(resId);
    }

    public boolean isLastLogin() {
        return lastLogin.getVisibility() == View.VISIBLE;
    }

    public void setLastLogin(boolean isLastLoggedIn) {
        // INVISIBLE keeps the badge's space, so icons stay aligned whether or not it shows.
        lastLogin.setVisibility(isLastLoggedIn ? View.VISIBLE : View.INVISIBLE);
    }
}
