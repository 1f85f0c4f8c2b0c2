/*
 * Shows a user-center screen: the user's avatar and name, or a register/login prompt, with a
 * blurred copy of the avatar as the header background, and recolors every row and divider for day
 * or night mode. Views are looked up in onCreateView and onViewCreated, where the stored mode is
 * applied. onActivityCreated wires clicks, loads the login state and installs the handler that
 * other code reaches through the static sHandler. Loading a logged-in user starts a user-info
 * request, and its JSON reply updates the global user and saves it to the cache.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.api.ApiHttpClient;
import com.qualeno.api.MedusaApi;
import com.qualeno.base.BaseFragment;
import com.qualeno.entity.UserEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.EditPersonalActivity;
import com.qualeno.news.MainActivity;
import com.qualeno.news.R;
import com.qualeno.utils.Cache;
import com.qualeno.utils.Rotate3dAnimation;
import com.qualeno.utils.RotateAnimation;
import com.qualeno.utils.Util;
import com.qualeno.view.CircleImageView;
import com.qualeno.view.DampView;
import com.qualeno.wscn.login.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment implements MainActivity.OnChangeActCount,
        RotateAnimation.InterpolatedTimeListener,DampView.onTurnListener{
    private LinearLayout fav,night_rl,push_rl,wifi,download,trade,serarch,userCommentCommnet,
            activity_rl,user_setting,trade_layout,fav_comment,small_bar,dividerImageView;
    private RelativeLayout allBackground;
    private TextView userName;
    private CheckBox nightSwitch;
    Activity mActivity;
    /**
     * Message codes handled by the handler installed in onActivityCreated: refresh login state,
     * re-apply the stored night mode, or recompute the badge.
     */
    public static final int UPDATE_USER_STATE=0,NIGHT_MODE_CHANGE=1,SHOW_MORE_BAGE=2;
    /**
     * This is static and is replaced on every onActivityCreated, so it always points at the newest
     * instance. It is null until the first onActivityCreated; after the owning instance's view is
     * destroyed it is a plain handler that ignores messages, so callers can still post to it.
     */
    public static Handler sHandler;//处理登录状态、夜间模式和角标更新
    /**
     * The handler this instance created; onDestroyView compares it with sHandler so it only resets
     * the static when it still points at this instance.
     */
    private Handler mOwnHandler;
    private ImageView userCenterBg;
    private View mUserCenterBgFront,line_up;
    private DampView personalScrollView; //阻尼滑动
    private CircleImageView userImage ;//@"用户头像",
    private int current_id;
    /**
     * Receives the new night state from the switch click and from NIGHT_MODE_CHANGE messages; set
     * through setOnNightChangeListener.
     */
    private onNightChangeListener mListener;
    private View mBadgeMore;
    private TextView mTextFlyIn;

    private View divider_line_one,divider_line_two,divider_line_three,divider_line_four,divider_line_five,
            divider_line_six,divider_line_seven,divider_line_eitht,divider_line_nine,divider_line_ten,
            divider_line_secarch,divider_line_activity;//分割线

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored here because onActivityCreated and every later callback read mActivity, and
        // onViewCreated runs before them.
        mActivity=getActivity();
        //滑动和阻尼
        personalScrollView=(DampView)view.findViewById(R.id.CenterScrollView);

        //大头像、按钮、夜间模式等开关
        userCenterBg=(ImageView)view.findViewById(R.id.user_center_bg);

        mUserCenterBgFront=view.findViewById(R.id.user_center_bg_front);

        line_up=(View)view.findViewById(R.id.line_up);
        userName=(TextView)view.findViewById(R.id.user_name);
        nightSwitch=(CheckBox)view.findViewById(R.id.nightSwitch);
        small_bar=(LinearLayout)view.findViewById(R.id.small_bar);
        mBadgeMore=view.findViewById(R.id.user_center_badge_more);
        dividerImageView=(LinearLayout)view.findViewById(R.id.divider_image);

        mTextFlyIn=(TextView)view.findViewById(R.id.user_center_fly_in_text);

        // Registers this fragment as the turn listener, so the scroll view's turn callback starts
        // the avatar rotation in onTurn; it is also given the header image and the line view it
        // works with.
        personalScrollView.setTurnListener(this);//阻尼双击委托
        personalScrollView.setImageView(userCenterBg);//阻尼
        personalScrollView.setLine_up(line_up);///阻尼

        final CheckBox noImageCheckbox = (CheckBox)view.findViewById(R.id.no_image_switch);
        // Both switches start from the stored preferences, so the checkbox state and the saved
        // night flag agree before the first click.
        noImageCheckbox.setChecked(Util.getIsNoImage(mActivity));
        nightSwitch.setChecked(Util.getIsNightMode(mActivity));
        nightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.doPointUmeng(mActivity,"me_night");	 //@"用户中心页",@"夜间模式切换"
                // The new value comes from the saved preference, not from the checkbox. The
                // checkbox flips itself on click, so the two stay in step only because both
                // started equal; e.g. stored false, the checkbox becomes checked, and true is
                // saved and reported.
                Boolean toggle= !Util.getIsNightMode(mActivity);
                Util.setNightMode(mActivity,toggle);
                mListener.onChange(toggle);
            }
        });

        // Safe to recolor here because onCreateView already looked up every background and divider
        // view that changeMode touches.
        changeMode(Util.getIsNightMode(mActivity));

        showMoreBage();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // These lookups must run before onViewCreated calls changeMode, which sets colors on these
        // fields.
        getBackgrountViewId(view);
        getDividerLineId(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Looked up through the activity, so the fragment's view must already be in the activity's
        // hierarchy, which holds by this point in the lifecycle.
        userImage=(CircleImageView)mActivity.findViewById(R.id.user_image);
        userImage.setOnClickListener(this);
        userName.setOnClickListener(this);//用户名称;内容
        changeLoginStatus();
        // Both fields receive the same instance: the static one lets other classes post messages,
        // the own one lets onDestroyView recognise it later.
        sHandler = mOwnHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_USER_STATE:changeLoginStatus();//刷新登录状态
                        break;
                    case NIGHT_MODE_CHANGE:
                        // The preference is read again for each step, so mode, listener and
                        // checkbox all follow whatever value was saved before the message was
                        // sent.
                        changeMode(Util.getIsNightMode(mActivity));//获取当前是否是夜间模式
                        mListener.onChange(Util.getIsNightMode(mActivity));
                        nightSwitch.setChecked(Util.getIsNightMode(mActivity));
                        break;
        case SHOW_MORE_BAGE:
                showMoreBage();

                    break;
                }
                super.handleMessage(msg);
            }
        };
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Chooses what the header shows from the global user. A null user gets the placeholder avatar,
     * default background and login prompt. A user with a non-null id other than "0" counts as
     * logged in. A non-null user whose id is "0" or null leaves the views unchanged.
     */
    private void changeLoginStatus(){
        UserEntity user= GlobalContext.getInstance().getUser();
        // The gravatar drawable serves both for an empty URI and for a failed load, so displaying
        // "" below shows that placeholder.
        final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_center_gravatar)//空白图片
                .showImageOnFail(R.drawable.user_center_gravatar)//请求失败的图片
                .cacheInMemory(true)
                .build();
        if (user!=null){
            if (user.getId()!=null&&!user.getId().equals("0")){//已登录，会传回用户id
                String uName=user.getScreenName();//获取用户名
                // Falls back to the account username when the screen name is null or empty; e.g.
                // screen name "" and username "abc" shows "abc".
                if (uName==null||uName.equals("")){
                    uName=user.getUsername();
                }
                if(!user.getAvatar().equals("")) {//用户头像不为空
                    // Skips the avatar download only when the no-image preference is on and Wi-Fi
                    // is not connected; no-image on but on Wi-Fi still loads the real avatar.
                    if (Util.getIsNoImage(mActivity)&&!Util.isConnectWIFI(mActivity)){//新设置的是不显示图像，没连上wifi就不下载图片
                        ImageLoader.getInstance().displayImage("", userImage,mOptions);
                    }
                    else {
                        ImageLoader.getInstance().displayImage(user.getAvatar(), userImage, mOptions,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override//用户头像图片背景大头照
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        // Once the avatar bitmap arrives, a blurred version
                                        // becomes the header background, and the image view is
                                        // handed to the scroll view again after its drawable
                                        // changes.
                                        userCenterBg.setImageDrawable(Util.BoxBlurFilter(bitmap, 10, 10, 7));
                                        personalScrollView.setImageView(userCenterBg);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                    }
                    }
                userName.setText(uName);
                // The reply is handled by mHandler.onSuccess, which refreshes the mobile, email
                // and binding fields of this same global user.
                MedusaApi.getUserInfo(mHandler);//结果交给 mHandler
            }


        }
        else {//user==null
            ImageLoader.getInstance().displayImage("", userImage,mOptions);
            // Restores the default header background so an avatar blurred for a previous user does
            // not stay visible after logout.
            userCenterBg.setImageDrawable(this.getResources().getDrawable(R.drawable.bg));

            personalScrollView.setImageView(userCenterBg);
            userName.setText("注册 / 登录");
        }

    }


    /**
     * Any count above zero shows the badge; zero or a negative value hides it, e.g. a count of 3
     * shows it and 0 removes it.
     */
    public void showMoreBage(){
       int count= Util.getActCount(mActivity);
        if (count>0){
            mBadgeMore.setVisibility(View.VISIBLE);
        }
        else {
            mBadgeMore.setVisibility(View.GONE);
        }
    }


    @Override
    public void onTurn() {
        // Fill-after keeps the avatar at the animation's final transform instead of snapping back
        // when it ends.
        RotateAnimation animation = new RotateAnimation();//阻尼的双击
        animation.setFillAfter(true);
        animation.setInterpolatedTimeListener(this);
        userImage.startAnimation(animation);
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
    }

    @Override
    public void changeCount() {
    }


    @Override
    public void onClick(View view) {
        UserEntity user;
        switch (view.getId()){
            // Both the name and the avatar open the same flow. Any non-null user goes to the
            // edit-profile screen, refreshing the header first when logged in. Only a null user is
            // sent to login.
            case R.id.user_name:
            case R.id.user_image:
                user= GlobalContext.getInstance().getUser();
                if (user!=null){
                    if (user.getId()!=null&&!user.getId().equals("0")){
                        changeLoginStatus();
                    }
                    Intent intent=new Intent();
                    intent.setClass(mActivity,EditPersonalActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
                }
                else {
                        login();
                }

                break;
        }
    }

    public static interface  onNightChangeListener{
        public void onChange(Boolean isNight);
    }

    public void setOnNightChangeListener(onNightChangeListener listener){
        mListener=listener;
    }

    /**
     * The front overlay is shown only at night, then every layered background and divider is
     * recolored for the same mode.
     */
    public void changeMode(boolean isNight){
        if (isNight){
            mUserCenterBgFront.setVisibility(View.VISIBLE);

        }
        else {
            mUserCenterBgFront.setVisibility(View.GONE);

        }

        //变化颜色
        updateBackground(isNight);
        updateDividerLine(isNight);

    }


    public void getBackgrountViewId(View view) {//分层的背景的ID
        allBackground = (RelativeLayout) view.findViewById(R.id.allBackground);

        fav_comment = (LinearLayout) view.findViewById(R.id.fav_comment);
        fav = (LinearLayout) view.findViewById(R.id.fav);//收藏


        userCommentCommnet = (LinearLayout) view.findViewById(R.id.user_center_comments);// 用户评论

        download = (LinearLayout) view.findViewById(R.id.download);
        wifi = (LinearLayout) view.findViewById(R.id.wifi);
        night_rl = (LinearLayout) view.findViewById(R.id.night);//夜间
        push_rl = (LinearLayout) view.findViewById(R.id.push);
        activity_rl = (LinearLayout) view.findViewById(R.id.activity);
        serarch = (LinearLayout) view.findViewById(R.id.secarch);//搜索
        trade = (LinearLayout) view.findViewById(R.id.jiaoyi);//实盘交易
        trade_layout = (LinearLayout) view.findViewById(R.id.trade_layout);// 交易布局
        user_setting = (LinearLayout) view.findViewById(R.id.user_setting);
    }

    public void getDividerLineId(View view) {
        divider_line_one = view.findViewById(R.id.divider_line_one);
        divider_line_two = view.findViewById(R.id.divider_line_two);
        divider_line_three = view.findViewById(R.id.divider_line_three);
        divider_line_four = view.findViewById(R.id.divider_line_four);
        divider_line_five = view.findViewById(R.id.divider_line_five);
        divider_line_six = view.findViewById(R.id.divider_line_six);
        divider_line_seven = view.findViewById(R.id.divider_line_seven);
        divider_line_eitht = view.findViewById(R.id.divider_line_eight);
        divider_line_nine = view.findViewById(R.id.divider_line_nine);
        divider_line_ten = view.findViewById(R.id.divider_line_ten);
        divider_line_secarch = view.findViewById(R.id.divider_line_secarch);
        divider_line_activity = view.findViewById(R.id.divider_line_activity);
    }

    /**
     * Row backgrounds share one color chosen by mode (tab_color at night, white by day), while the
     * outer containers get ui_bottom_color or day_color. Each view listed here must be found in
     * onCreateView or this call fails.
     */
    public void updateBackground(boolean isNight){//分层背景
        int id =0;
        if(isNight){
            id = R.color.tab_color;
            allBackground.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            fav_comment.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            trade_layout.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));

            small_bar.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
        }else{
            id = R.color.white;
            fav_comment.setBackgroundColor(getResources().getColor(R.color.day_color));//day_color
            small_bar.setBackgroundColor(getResources().getColor(R.color.day_color));
            trade_layout.setBackgroundColor(getResources().getColor(R.color.day_color));
            allBackground.setBackgroundColor(getResources().getColor(R.color.day_color));
        }
        fav.setBackgroundColor(getResources().getColor(id));
        userCommentCommnet.setBackgroundColor(getResources().getColor(id));
        download.setBackgroundColor(getResources().getColor(id));
        wifi.setBackgroundColor(getResources().getColor(id));
        activity_rl.setBackgroundColor(getResources().getColor(id));
        push_rl.setBackgroundColor(getResources().getColor(id));
        night_rl.setBackgroundColor(getResources().getColor(id));
        serarch.setBackgroundColor(getResources().getColor(id));
        trade.setBackgroundColor(getResources().getColor(id));
        user_setting.setBackgroundColor(getResources().getColor(id));

    }

    /**
     * Divider lines take ui_listview_color at night and divider_line by day, and the divider image
     * container flips between tab_color and white.
     */
    public void updateDividerLine(boolean isNight){//分割线布局

        int id = 0;
        if(isNight){
            id = R.color.ui_listview_color;
            dividerImageView.setBackgroundColor(getResources().getColor(R.color.tab_color));
        }else{
            id = R.color.divider_line;
            dividerImageView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        divider_line_secarch.setBackgroundColor(getResources().getColor(id));
        divider_line_activity.setBackgroundColor(getResources().getColor(id));
        divider_line_one.setBackgroundColor(getResources().getColor(id));
        divider_line_two.setBackgroundColor(getResources().getColor(id));
        divider_line_three.setBackgroundColor(getResources().getColor(id));
        divider_line_four.setBackgroundColor(getResources().getColor(id));
        divider_line_five.setBackgroundColor(getResources().getColor(id));
        divider_line_six.setBackgroundColor(getResources().getColor(id));
        divider_line_seven.setBackgroundColor(getResources().getColor(id));
        divider_line_eitht.setBackgroundColor(getResources().getColor(id));
        divider_line_nine.setBackgroundColor(getResources().getColor(id));
        divider_line_ten.setBackgroundColor(getResources().getColor(id));

    }



    /**
     * One handler instance is created with the fragment and reused for every getUserInfo call made
     * by changeLoginStatus.
     */
    protected AsyncHttpResponseHandler mHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            String result=new String(bytes);
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(result);
                // org.json's getString throws JSONException when a key is absent, so a missing
                // mobileStatus, emailStatus or mobile ends parsing in the catch block and nothing
                // is saved to the cache.
                if (jsonObject.getString("mobileStatus")!=null){
                GlobalContext.getInstance().getUser().setMobileStatus(jsonObject.getString("mobileStatus"));//手机号状态
                GlobalContext.getInstance().getUser().setEmailStatus(jsonObject.getString("emailStatus"));//邮箱状态
                GlobalContext.getInstance().getUser().setMobile(jsonObject.getString("mobile"));//手机号

                if (jsonObject.getJSONArray("socialTokens")!=null){
                    // Both bindings are cleared first, so each reply rebuilds them from scratch;
                    // e.g. tokens [{adapterKey:"weibo"}] leave weibo bound and QQ unbound, and an
                    // empty array clears both.
                    GlobalContext.getInstance().getUser().setBindWeibo(false);//第三方绑定
                    GlobalContext.getInstance().getUser().setBindQQ(false);//第三方绑定
                    if (jsonObject.getJSONArray("socialTokens").length()>0){
                        for(int i=0;i<jsonObject.getJSONArray("socialTokens").length();i++){
                            if ( jsonObject.getJSONArray("socialTokens").getJSONObject(i).getString("adapterKey").equals("weibo")){
                                Log.d("@个人资料页--第三方绑定", "绑定了微博");
                                GlobalContext.getInstance().getUser().setBindWeibo(true);//第三方绑定
                            }
                            else if ( jsonObject.getJSONArray("socialTokens").getJSONObject(i).getString("adapterKey").equals("tencent")){
                                Log.d("@个人资料页--第三方绑定", "绑定了QQ");
                                GlobalContext.getInstance().getUser().setBindQQ(true);//第三方绑定
                            }
                        }

                    }
                }
                Log.d("@手机号、邮箱状态、手机号",jsonObject.getString("mobileStatus")+" , "+jsonObject.getString("emailStatus")+" , "+jsonObject.getString("mobile"));
                // The updated global user is persisted under the key "user" only when every field
                // above parsed without an exception.
                Cache.saveObject(mActivity,GlobalContext.getInstance().getUser(),"user");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block whether parsing succeeded or threw, so the client's headers
            // are cleared after every successful HTTP reply.
            ApiHttpClient.removeAllHeaders();
        }
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // On failure, the request is not resent here. It is sent again the next time the
            // login status is refreshed, for example on resume.
            Log.d("UserCenterFragment", "getUserInfo failed", throwable);
        }
    };

    /**
     * Starts the login screen from the fragment and applies the same slide-in transition used for
     * the edit-profile screen.
     */
    private void login() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.push_left_in,R.anim.no_anim);
    }

    @Override
    public void onResume() {
        // Posting through sHandler re-runs changeLoginStatus on the main thread; sHandler was set
        // in onActivityCreated, which precedes onResume.
        sHandler.sendEmptyMessage(UPDATE_USER_STATE);
        showMoreBage();

        // The page name is paired with the onPageEnd call in onPause, so each resume and pause
        // records one page visit.
        MobclickAgent.onPageStart("MainActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    @Override
    public void onDestroyView() {
        if (mOwnHandler != null) {
            // Drops any queued UPDATE_USER_STATE, NIGHT_MODE_CHANGE or SHOW_MORE_BAGE message so
            // none reaches views that are being destroyed.
            mOwnHandler.removeCallbacksAndMessages(null);
            if (sHandler == mOwnHandler) {
                sHandler = new Handler();
            }
            mOwnHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * Spins the avatar count full turns in one second at a constant speed around its center; e.g.
     * count 3 gives 0 to 1080 degrees. Before layout the width and height are 0, so the center is
     * (0, 0).
     */
    public void setRefresh(final int count){
        float centerX = userImage.getWidth() / 2.0f;
        float centerY =userImage.getHeight() / 2.0f;
        Rotate3dAnimation animation = new Rotate3dAnimation(0, count*360, centerX, centerY, 0, true);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        userImage.startAnimation(animation);
        // From five turns up, a fly-in line also appears. It shows count + 5 as the percentage,
        // e.g. count 7 reads 12%, while the animation runs, and is hidden again when it ends.
        if (count>=5){
            Animation animationFlyIn= AnimationUtils.loadAnimation(mActivity,R.anim.user_center_fly_in);
            animationFlyIn.setInterpolator(new AccelerateDecelerateInterpolator());
            animationFlyIn.setAnimationListener(new Animation.AnimationListener() {
               @Override
               public void onAnimationStart(Animation animation) {
                   int num=count+5;
                   mTextFlyIn.setText("您的点击次数击败了全国"+num+"%的用户");
                   mTextFlyIn.setVisibility(View.VISIBLE);
               }
               @Override
               public void onAnimationEnd(Animation animation) {
                   mTextFlyIn.setVisibility(View.GONE);
               }
               @Override
               public void onAnimationRepeat(Animation animation) {

               }
           });
           mTextFlyIn.startAnimation(animationFlyIn);
        }

    }
}
