/*
 * Floating play button that lives in its own system overlay window. It is added to the
 * WindowManager as soon as it is built and stays hidden until show is called. Dragging the button
 * moves the window by turning finger positions into offsets from the bottom-left anchor, and on
 * release the button returns to 15dp from the left edge. A tap without a drag opens
 * PodcastPlayActivity and hides the button. show starts an icon animation that hide clears, and
 * destroy takes the window out of the WindowManager.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.activity.PodcastPlayActivity;

public class PodcastPlayView extends FrameLayout implements View.OnTouchListener {
    private float mTouchStartX;
    private float mTouchStartY;
    //屏幕高度
    private int mScreenHeight;
    /**
     * Set once a move passes the 3 px threshold; the click listener checks it so that ending a
     * drag does not also open the player.
     */
    private boolean mDraging;
    //浮动窗口布局相关声明
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private View rootFloatView;
    private IconView playIv;
    private Context mContext;
    private Animation animation;

    public PodcastPlayView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenHeight = metrics.heightPixels;

        //设置WindowManagerquan属性
        mWmParams = new WindowManager.LayoutParams();
        // The overlay window type depends on API level: 26 and later use TYPE_APPLICATION_OVERLAY,
        // 19 to 25 use TYPE_TOAST, and older levels use TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= 26) {//8.0新特性
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWmParams.format = 1;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //调整悬浮窗口显示的停靠位置为左下角
        mWmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // 设置x、y初始值，相对于gravity
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        // Replaces the height just read from DisplayMetrics with the value from Display.getSize;
        // the drag math uses it to turn y into a distance from the bottom.
        mScreenHeight = point.y;
        mWmParams.x = DensityUtils.dip2px(15);
        mWmParams.y = DensityUtils.dip2px(80);
        //设置悬浮窗口长宽数据
        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootFloatView = createView(context);
        addView(rootFloatView);

        // The window is added in the constructor, so every instance owns a window until destroy
        // removes it; hide only changes visibility.
        mWindowManager.addView(this, mWmParams);
        hide();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取新的屏幕高度
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        // Refreshing the height keeps later drag conversions correct after rotation; the saved x
        // and y are reapplied unchanged in either orientation.
        mScreenHeight = metrics.heightPixels;

        int windowX = mWmParams.x;
        int windowY = mWmParams.y;

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                mWmParams.x = windowX;
                mWmParams.y = windowY;
                break;

            case Configuration.ORIENTATION_PORTRAIT://竖屏
                mWmParams.x = windowX;
                mWmParams.y = windowY;
                break;

            default:
                break;
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    private View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.podcast_dialog_audio_play, this, false);
        playIv = (IconView) v.findViewById(R.id.playIV);
        v.setOnTouchListener(this);
        // A tap that ends a drag is ignored because onTouch set mDraging; FLAG_ACTIVITY_NEW_TASK
        // is needed because mContext may not be an Activity.
        v.setOnClickListener(view -> {
            if (mDraging) {
                return;
            }
            Intent intent = new Intent(mContext, PodcastPlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            hide();
        });
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the touched view, so they record where inside the
                // button the finger landed.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mWmParams.alpha = 1.0f;
                mWindowManager.updateViewLayout(PodcastPlayView.this, mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                //如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3
                        || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    mDraging = true;
                    //更新浮动窗口位置参数
                    mWmParams.x = (int) (x - mTouchStartX);
                    // Gravity is bottom-left, so y is measured up from the bottom. Example: screen
                    // 2000 px, finger at raw y 1500, button 100 px high, grabbed 40 px from its
                    // top gives 2000 - 1500 - 100 + 40 = 440.
                    mWmParams.y = (int) (mScreenHeight - y - rootFloatView.getHeight() + mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps x back to 15dp but keeps the dragged y, so after each release the
                // button docks on the left edge.
                mWmParams.x = DensityUtils.dip2px(15);
                mWindowManager.updateViewLayout(PodcastPlayView.this, mWmParams);
                mTouchStartX = mTouchStartY = 0;
                break;
        }
        return false;  //此处必须返回false，否则OnClickListener获取不到监听
    }

    //移除悬浮窗口
    private void removeFloatView() {
        try {
            // removeView throws when the view is not attached, as on a second destroy; the
            // exception is only printed.
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        playIv.clearAnimation();
        setVisibility(GONE);
    }

    public void show() {
        // Only a hidden button is made visible and animated, so repeated show calls do not restart
        // the animation, which is loaded once and reused.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.podcast_play_animation);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
            }
            playIv.startAnimation(animation);
        }
    }

    public void destroy() {
        hide();
        removeFloatView();
    }

}
