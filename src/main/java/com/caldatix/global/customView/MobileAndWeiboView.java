/*
 * Two-row invite panel: one row for contacts and one for Weibo, each given its own icon, color and
 * label in init. Row clicks go to MobileClickListener and WeiboClickListener, both built with this
 * view. responseToMobile opens the contact list screen through an intent action once READ_CONTACTS
 * is held, and responseToWeibo starts a Sina Weibo OAuth through UMShareAPI with
 * WeiboAuthListener. Both methods cast getContext() to Activity, so the view must be inflated with
 * an Activity context.
 */
package com.caldatix.global.customView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.caldatix.global.R;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.router.ActivityNavigator;

public class MobileAndWeiboView extends RelativeLayout{
    View weibo,mobile;
    IconView mobileIconView,weiboIconView;
    TextView mobileDesc,weiboDesc;
    /**
     * Created by the field initializer, so it exists before init runs and is reused for every
     * OAuth attempt.
     */
    private UMAuthListener umAuthListener = new WeiboAuthListener(this);
    /**
     * Action string handed to ActivityNavigator together with a Bundle whose "type" is "mobile".
     */
    public static final String CONTACTLISTACTIVITY_ACTION = "com.zaltenia.contactlist";
    public MobileAndWeiboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mobile_and_weibo_view,this);
        mobile = view.findViewById(R.id.mobile);
        weibo = view.findViewById(R.id.weibo);
        // Both rows reuse the same child ids, so icon and desc are looked up inside each row
        // rather than from the root.
        mobileIconView = (IconView) mobile.findViewById(R.id.icon);
        weiboIconView = (IconView) weibo.findViewById(R.id.icon);
        mobileDesc = (TextView)mobile.findViewById(R.id.desc);
        weiboDesc = (TextView)weibo.findViewById(R.id.desc);
        weiboDesc.setText("微博邀请");
        mobileDesc.setText("通讯录邀请");
        mobileIconView.setText(R.string.add_mobile_friends);
        weiboIconView.setText(R.string.add_weibo_friends);
        mobileIconView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_18c839));
        weiboIconView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_e61e1e));
        setListener();
    }

    private void setListener(){
        mobile.setOnClickListener(new MobileClickListener(this));
        weibo.setOnClickListener(new WeiboClickListener(this));
    }

    final void responseToMobile() {
        if (checkPermission((Activity) getContext())) {
            Bundle b = new Bundle();
            b.putString("type", "mobile");
            ActivityNavigator.startActivity((Activity) getContext(), CONTACTLISTACTIVITY_ACTION, b);
        }
    }

    public static boolean checkPermission(Activity context) {
        // Returns true only if READ_CONTACTS is already granted. Otherwise it fires the system
        // request with code 1000 and returns false, and the answer goes to the Activity's
        // onRequestPermissionsResult, so a grant does not open the list by itself.
        boolean needPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
        if (needPermission) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, 1000);
            return false;
        }
        return true;
    }

    final void responseToWeibo() {
        // SINA selects Sina Weibo as the OAuth platform, and the outcome comes back through
        // umAuthListener.
        SHARE_MEDIA weibotype = SHARE_MEDIA.SINA;
        UMShareAPI.get(getContext()).doOauthVerify((Activity)getContext(), weibotype, umAuthListener);
    }
}
