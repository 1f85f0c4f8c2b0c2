/*
 * Shows the header of a side menu in one of two states. Logged out, it has QQ, Weibo and WeChat
 * login buttons plus register and login rows. Logged in, it has the user's avatar and name. Both
 * subviews are inflated once in init, and refreshView attaches whichever one matches
 * AccountManager's login state. Login buttons start a third-party authorization through
 * ShareHelper, while the rows log an event and open the register screen or the login dialog.
 * Several handlers cast getContext() to Activity, so the view needs an Activity context.
 */
package com.qualeno.news.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.account.edit.PersonalDataActivity;
import com.qualeno.account.login.AuthListener;
import com.qualeno.account.register.RegisterActivity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.share.ShareHelper;

/**
 * 左滑菜单顶部视图
 */
public class UserHeaderView extends FrameLayout implements View.OnClickListener {

    private View unLoginView;//未登录视图

    private View loginView;//登录视图

    private ImageView loginQQ;

    private ImageView loginWeiBo;

    private ImageView loginWX;

    private RelativeLayout much_more_login;

    private RelativeLayout fast_register;

    private View.OnClickListener otherClick;

    public static final int LOGIN_BY_WB = 1;
    public static final int LOGIN_BY_QQ = 2;
    public static final int LOGIN_BY_WE = 3;

    public UserHeaderView(Context context) {
        super(context);
        // otherClick is assigned before init because init attaches it to the register and login
        // rows. In the other order those rows would get a null listener.
        otherClick = this::onOtherLoginClick;
        init();
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otherClick = this::onOtherLoginClick;
        init();
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        otherClick = this::onOtherLoginClick;
        init();
    }

    private void init() {
        // attachToRoot is false, so neither subview is a child yet. refreshView adds the one that
        // fits the login state.
        unLoginView=LayoutInflater.from(getContext()).inflate(R.layout.medusa_view_user_header, this,false);
        loginQQ= (ImageView) unLoginView.findViewById(R.id.login_qq_btn);
        loginQQ.setOnClickListener(this);
        loginWeiBo= (ImageView) unLoginView.findViewById(R.id.login_weibo_btn);
        loginWeiBo.setOnClickListener(this);
        loginWX= (ImageView) unLoginView.findViewById(R.id.login_wechat_btn);
        loginWX.setOnClickListener(this);
        fast_register= (RelativeLayout) unLoginView.findViewById(R.id.fast_register);
        fast_register.setOnClickListener(otherClick);
        much_more_login= (RelativeLayout) unLoginView.findViewById(R.id.much_more_login);
        much_more_login.setOnClickListener(otherClick);

        loginView= LayoutInflater.from(getContext()).inflate(R.layout.medusa_view_user_header_login, this,false);
        // userAvatar and userNameTv are declared further down but assigned only here, from the
        // logged-in layout.
        userAvatar= (ImageView) loginView.findViewById(R.id.imageview_user_avatar);
        userNameTv= (TextView) loginView.findViewById(R.id.textview_user_name);

        setBackgroundResource(R.color.drawer_header_bg);
        // The avatar and the name have their own listeners, so tapping them opens the personal
        // data page. Taps elsewhere on the logged-in view go to onLoginClick.
        loginView.setOnClickListener(this::onLoginClick);
        userAvatar.setOnClickListener(UserHeaderView::onAvatarClick);
        userNameTv.setOnClickListener(UserHeaderView::onUserNameClick);
        // refreshView runs once at construction. A later login or logout shows only when
        // refreshView is called again.
        refreshView();
    }

    final void onLoginClick(View view) {
        AccountManager.getInstance().showLogin(getContext(), true,null);
    }

    static void onAvatarClick(View view) {
        ActivityNavigator.openWithBundle(view.getContext(), PersonalDataActivity.class, null);
    }

    static void onUserNameClick(View view) {
        ActivityNavigator.openWithBundle(view.getContext(), PersonalDataActivity.class, null);
    }

    private ImageView userAvatar;//用户头像

    private TextView userNameTv;//用户名称

    /**
     * Clearing the children first keeps exactly one subview attached. Adding a view that still has
     * this parent would throw IllegalStateException.
     */
    public void refreshView() {
        if(!checkLogin()){
            removeAllViews();
                addView(unLoginView);
        }else {
            removeAllViews();
            addView(loginView);
            // Avatar and name are filled from the account only when the logged-in view is shown.
            login();
        }


    }
    final void onOtherLoginClick(View view) {
        // Ids other than the two rows pass through with no effect.
        switch (view.getId()) {
            case R.id.fast_register:
                EventTracker.onEvent(view.getContext(),"frontpage_menu_signup");
               ActivityNavigator.open((Activity)getContext(), RegisterActivity.class);
                break;
            case R.id.much_more_login:
                EventTracker.onEvent(view.getContext(),"frontpage_menu_signin");
               AccountManager.getInstance().showLogin(getContext(), true,null);
                break;
        }
    }
    public void updateAvatar(String userAvatarUrl){
        if(userAvatar!=null){
        ImageLoader.displayImage(userAvatarUrl,userAvatar);
        }
    }
    @Override
    public void onClick(View v) {
        // QQ is the default. Only the three login buttons use this listener, and each case sets
        // its own platform.
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        switch (v.getId()) {
            case R.id.login_qq_btn:
                platform = SHARE_MEDIA.QQ;
                EventTracker.onEvent(getContext(),"signin_qq");
                break;
            case R.id.login_weibo_btn:
                platform = SHARE_MEDIA.SINA;
                EventTracker.onEvent(getContext(),"signin_weibo");
                break;
            case R.id.login_wechat_btn:
                platform = SHARE_MEDIA.WEIXIN;
                EventTracker.onEvent(getContext(),"signin_wechat");
                break;
        }
        // The Activity context is used both for the authorization and for the AuthListener, which
        // receives the login type derived from the platform.
        ShareHelper.authorize((Activity) getContext(), platform, new
                AuthListener((Activity) getContext(),0,getLoginType(platform)));
    }

    /**
     * QQ maps to LOGIN_BY_QQ, SINA maps to LOGIN_BY_WB, and any other platform, WEIXIN included,
     * maps to LOGIN_BY_WE.
     */
    private int getLoginType(SHARE_MEDIA platform) {
        return SHARE_MEDIA.QQ.equals(platform)?LOGIN_BY_QQ:SHARE_MEDIA.SINA.equals
                (platform)?LOGIN_BY_WB:LOGIN_BY_WE;
    }
    private void login(){
        // Reads the avatar, displayName and screenName entries from the account's user info, and
        // DisplayNameUtils picks the name shown.
        String userAvatarUrl = AccountManager.getInstance().getUserInfo("avatar");
        String userDisplayName = DisplayNameUtils.getDisplayName(
                AccountManager.getInstance().getUserInfo("displayName"),
                AccountManager.getInstance().getUserInfo("screenName"),
                100);
        ImageLoader.displayRoundedImage(userAvatarUrl, userAvatar,
                R.drawable.user_center_gravatar, 5);
        userNameTv.setText(userDisplayName);
    }

    private boolean checkLogin(){
        return AccountManager.getInstance().isLogin();
    }
}
