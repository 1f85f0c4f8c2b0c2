/*
 * Shows score messages as toasts. The static showToast path drops null or empty text, hands the
 * rest to ToastUtils and swallows any exception that call throws. An instance instead inflates its
 * own layout, adds it to the window manager as a toast-type window near the bottom edge, and
 * removes it again after a fixed time.
 */
package com.qualeno.find.Main.score;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.qualeno.find.R;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreToast {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Timer timer;
    private boolean longDuration;
    private boolean showing;
    private View contentView;
    private View rootView;
    private TextView toastTv;

    public static void showToast(String s) {
        if (TextUtils.isEmpty(s)) return;
        try {
            ToastUtils.show(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is inflated without a parent because the window manager, not a view group, hosts
     * it.
     */
    private void initView(Context context, String s) {
        rootView = LayoutInflater.from(context).inflate(R.layout.find_taost_add_score, null);
        toastTv = (TextView) rootView.findViewById(R.id.toastTv);
        contentView = rootView.findViewById(R.id.toastView);
        toastTv.setText(s);
    }

    /**
     * Works only after the constructor has run initView, which sets toastTv.
     */
    public ScoreToast setText(String s) {
        toastTv.setText(s);
        return this;
    }

    private ScoreToast(Context context, String s, boolean longDuration) {
        this.longDuration = longDuration;
        showing = false;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView(context, s);
        timer = new Timer();
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not touchable and not focusable, so touches and key input pass through to whatever lies
        // beneath the toast.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity, y is the distance from the bottom edge: 85 dp passed through
        // DensityUtils.dip2px.
        layoutParams.y = DensityUtils.dip2px(85.0F);
    }

    public synchronized void show() {
        // The showing flag keeps rootView from being added twice while it is still attached. The
        // timer task clears it after removal so show can run again.
        if (!showing) {
            showing = true;
            windowManager.addView(rootView, layoutParams);
            Animation inAnimation = AnimationUtils.loadAnimation(contentView.getContext(),
                    R.anim.score_anim_enter);
            // Only the inner toastView animates in; the window itself appears at once.
            contentView.startAnimation(inAnimation);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    windowManager.removeView(rootView);
                    showing = false;
                }
            }, longDuration ? 3500 : 2000);
        }
    }
}
