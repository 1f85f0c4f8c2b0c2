/*
 * Lays out a horizontal row of third-party login buttons. The constructor adds WeChat, plus Weibo
 * and QQ unless the device runs MIUI or Flyme, and tags each button with its SHARE_MEDIA so the
 * shared click listener starts ShareHelper.login with an ActivityThirdLoginListener. On Huawei
 * devices it loads a delegate class by reflection, which can add a Huawei button through
 * ConnectedCallback and must receive onActivityResult and disConnect from the host. The last login
 * type saved by ThirdLoginListener decides which button shows its lastLogin marker, and onLayout
 * spaces the buttons in equal slots.
 */
package com.qualeno.account.sub.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.R;
import com.qualeno.account.main.FastLoginActivity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.share.ShareHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LoginChannelParentView extends LinearLayout {


    private List<Integer> drawableIds = new ArrayList<>();
    /**
     * Indexed in step with drawableIds: button i gets medias[i], so both lists must keep the order
     * WeChat, Weibo, QQ.
     */
    private SHARE_MEDIA[] medias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
    private Context context;
    /**
     * Each click reads the platform from the button's tag and shows the host's dialog before
     * login; ActivityThirdLoginListener dismisses it when login ends.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // FastLoginActivity is tested before BaseActivity because only this branch also
            // records a tracking event.
            if (context != null && context instanceof FastLoginActivity) {
                SHARE_MEDIA media = (SHARE_MEDIA) v.getTag();
                ((FastLoginActivity) context).showDialog();
                ShareHelper.login(((FastLoginActivity) context), media, new ActivityThirdLoginListener(((BaseActivity) context)));

                // Each platform maps to a fixed tracking label; any other platform sends no event.
                String entry = "";
                if(media == SHARE_MEDIA.WEIXIN) {
                    entry = "\u5fae\u4fe1\u767b\u5f55";
                } else if(media == SHARE_MEDIA.QQ) {
                    entry = "QQ\u767b\u5f55";
                } else if(media == SHARE_MEDIA.SINA) {
                    entry = "\u5fae\u535a\u767b\u5f55";
                }

                if(!TextUtils.isEmpty(entry)) {
                    EventTracker.track(((BaseActivity) context), "signin", "signin", entry);
                }
            } else if (context != null && context instanceof BaseActivity) {
                SHARE_MEDIA media = (SHARE_MEDIA) v.getTag();
                ((BaseActivity) context).showDialog();
                ShareHelper.login(((BaseActivity) context), media, new ActivityThirdLoginListener(((BaseActivity) context)));

            }


        }
    };

    public LoginChannelParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);

        // init must fill drawableIds before addChildView reads it.
        init();
        addChildView(context);
        if (com.qualeno.helper.utils.StatusBarUtils.isHuawei()) {
            // Load the Huawei account delegate by reflection
            try {
                delegateCls = Class.forName("com.qualeno.news.huaweipay.init.HuaweiAccountDelegate");
                Constructor constructor = delegateCls.getConstructor(Context.class, ConnectedCallback.class);
                constructor.setAccessible(true);
                // connectedCallback is a field initializer, so it is already set here even though
                // it is declared below the constructor.
                delegate = constructor.newInstance(context, connectedCallback);

                // The delegate's huaweiListener field supplies the Huawei button's click handler;
                // any reflection failure is printed and leaves delegate as set so far, or null if
                // the constructor failed.
                Field listenerField = delegateCls.getDeclaredField("huaweiListener");
                listenerField.setAccessible(true);
                addHuaweiView(context, (OnClickListener) listenerField.get(delegate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private Object delegate;
    private Class delegateCls;
    private ConnectedCallback connectedCallback = new ConnectedCallback() {
        @Override
        public void addHuaweiLoginView(OnClickListener listener) {
            addHuaweiView(context, listener);
        }

        @Override
        public void disconnect() {
            if (delegate != null) {
                try {
                    Method delegateMethod = delegateCls.getDeclaredMethod("disConnect");
                    delegateMethod.setAccessible(true);
                    delegateMethod.invoke(delegate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private WscnImageView huaweiView;

    private void addHuaweiView(Context context, OnClickListener listener) {
        // The null check keeps to one Huawei button whether it comes from the constructor or from
        // the delegate's callback.
        if (huaweiView == null) {
            View huawei = inflate(context, R.layout.find_view_item_login, null);
            huaweiView = (WscnImageView) huawei.findViewById(R.id.imageView);
            huaweiView.getHierarchy().setPlaceholderImage(R.drawable.login_huawei);
            huaweiView.setOnClickListener(listener);
            // Inserted at index 0, ahead of the other buttons; their lastLogin markers were
            // already set by addChildView, so the shift does not move them.
            addView(huawei, 0);
            View view = huawei.findViewById(R.id.lastLogin);
            switch (AccountSessionHelper.getLastLoginType()) {
                // Type 3 marks the Huawei button; other values leave its marker as the layout
                // defines it.
                case 3:
                    view.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) {
            try {
                // Looked up on each call; a missing method or a failure inside it is only printed.
                Method onActivityResult = delegateCls.getDeclaredMethod("onActivityResult", Integer.TYPE, Integer.TYPE, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(delegate, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disConnect() {
        if (this.connectedCallback != null) {
            this.connectedCallback.disconnect();
        }
    }

    private void init() {
        drawableIds.add(R.drawable.login_wechat);
        // WeChat is always offered; Weibo and QQ are left out on MIUI and Flyme devices.
        if (!StatusBarUtils.isMiui() && !StatusBarUtils.isFlyme()) {
            drawableIds.add(R.drawable.login_weibo);
            drawableIds.add(R.drawable.login_qq);
        }

    }

    private void addChildView(Context context) {
        for (int i = 0; i < drawableIds.size(); i++) {
            View childView = inflate(context, R.layout.find_view_item_login, null);
            WscnImageView wscnImageView = (WscnImageView) childView.findViewById(R.id.imageView);
            wscnImageView.getHierarchy().setPlaceholderImage(drawableIds.get(i));
            wscnImageView.setTag(medias[i]);
            wscnImageView.setOnClickListener(listener);
            addView(childView);
        }

        int index = -1;
        // Saved types 0, 1 and 2 are WeChat, Weibo and QQ, the same order as the buttons, so the
        // type doubles as the child index.
        switch (AccountSessionHelper.getLastLoginType()) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
        }

        if (index >= 0 && index < getChildCount()) {
            // The marker is shown only when the stored type has a matching button; with only
            // WeChat shown, types 1 and 2 have no child.
            getChildAt(index).findViewById(R.id.lastLogin).setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int size = getChildCount();

        int parentWidth = getWidth();

        // Each button gets an equal slot and, if 60dp fits in it, is centred there at 60dp by
        // 100dp; otherwise LinearLayout's own layout is used. With a width of 1080px, three
        // buttons and 60dp converting to 180px, each slot is 360px and the offset 90px, so the
        // buttons span 90–270, 450–630 and 810–990.
        int childWidth = parentWidth / size;

        int desiredWidth = DensityUtils.dpToPx(60.0F);
        if (desiredWidth > childWidth) {
            super.onLayout(changed, l, t, r, b);
        } else {
            int offset = (childWidth - desiredWidth) / 2;
            int desiredHeight = DensityUtils.dpToPx(100.0F);
            for (int i = 0; i < size; i++) {
                View v = getChildAt(i);
                int left = offset + i * childWidth;
                int right = left + desiredWidth;
                v.layout(left, 0, right, desiredHeight);
            }
        }

    }

    /**
     * Lets the reflectively loaded delegate add its button and lets the view ask it to disconnect.
     */
    public interface ConnectedCallback {
        void addHuaweiLoginView(OnClickListener listener);

        void disconnect();
    }
}
