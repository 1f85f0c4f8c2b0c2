/*
 * Row of third-party login icons. Every constructor runs init, which inflates the layout into this
 * view and sets each icon's image. It then shows the last-login badge on at most one icon, chosen
 * by the value AccountSessionHelper.getLastLoginType returns.
 */
package com.qualeno.account.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qualeno.account.R;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.widget.CustomShanyanImageView;
import com.qualeno.helper.utils.StatusBarUtils;

/**
 * 描述：新的授权页面的layout
 */

public class ShanYanCustomView extends LinearLayout {
    public ShanYanCustomView(Context context) {
        super(context);
        init();
    }

    public ShanYanCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShanYanCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attach set to true makes the layout's views children of this one, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.acc_view_shanyan_custom,this,true);
        //上次登录类型
        int preLogin=AccountSessionHelper.getLastLoginType();
        final CustomShanyanImageView qq = (CustomShanyanImageView) findViewById(R.id.qq_umcskd_authority_finish);
        final CustomShanyanImageView wechat = (CustomShanyanImageView) findViewById(R.id.wechat_umcskd_authority_finish);
        final CustomShanyanImageView weibo = (CustomShanyanImageView) findViewById(R.id.weibo_umcskd_authority_finish);
        final CustomShanyanImageView huawei= (CustomShanyanImageView) findViewById(R.id.huawei_umcskd_authority_finish);
        // The Huawei icon appears only on Huawei devices; elsewhere it is GONE, so it takes no
        // space in the row.
        if (StatusBarUtils.isHuaweiDevice()) {
            huawei.setVisibility(VISIBLE);
            huawei.setImageResource(R.drawable.login_huawei);
            // 3 是华为ID登录类型的type
            huawei.setLastLogin(preLogin==3);

        } else {
            huawei.setVisibility(GONE);
        }

        // Each icon compares the last login type to its own value: 0 marks wechat, 1 weibo, 2 qq
        // and 3 huawei. Any other value leaves every badge hidden.
        qq.setImageResource(R.drawable.login_qq);
        qq.setLastLogin(preLogin==2);
        weibo.setImageResource(R.drawable.login_weibo);
        weibo.setLastLogin(preLogin==1);
        wechat.setImageResource(R.drawable.login_wechat);
        wechat.setLastLogin(preLogin==0);
    }
}
