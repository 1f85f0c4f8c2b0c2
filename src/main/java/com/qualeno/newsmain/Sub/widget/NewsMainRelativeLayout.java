/*
 * Hosts the page content and overlays one image button pinned to its bottom-right corner, filled
 * either from a compensation-status response or from the first ad of an ad list. Construction
 * registers for event 6100 and, for a logged-in user outside StatusBarUtils.isRestricted(), asks
 * for the compensation status first, falling back to the ad list otherwise or on failure.
 * dispatchTouchEvent drives a small state machine shared with the animators: a drag that did not
 * start on the button slides it mostly off the right edge at 40% alpha, and the button slides back
 * after a delay once the touch ends and the scrolling child found under the touch has stopped. A
 * click opens the status URI or the ad landing page.
 */
package com.qualeno.newsmain.Sub.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.obvilin.dialoglib.util.ScreenUtils;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.crash.ErrorReporter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.CompensateStatusModel;
import com.qualeno.newsmain.Sub.request.AdListRequest;
import com.qualeno.newsmain.Sub.request.CompensateStatusRequest;
import com.qualeno.rpc.RequestCallback;

import io.github.anotherjack.avoidonresult.AvoidOnResult;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * 继承薪资补偿按钮动画效果
 */
public class NewsMainRelativeLayout extends RelativeLayout implements UpdateListener {

    /**
     * Created lazily by showCompensateView and kept above every other child by the addView
     * override.
     */
    private WscnImageView compensateView;
    /**
     * Margin in dp for both the bottom and right edges; also the end value of the slide-in.
     */
    private int marginBottomRightDp = 10;
    private long duration = 500L;//动画时长
    /**
     * Used as the start delay of the slide-in, so the button comes back 1000 ms after the show is
     * triggered.
     */
    private long showDelay = 1000L;//收起后停留时长
    private int compensateViewMarginBottom;
    /**
     * Pixel margins read by onLayout and the animators; the right margin is rewritten on every
     * animation frame and goes negative while the button is slid out.
     */
    private int compensateViewMarginRight;
    /**
     * Looked up by reflection in init; if the lookup fails it stays null, and each invoke then
     * throws into the surrounding catch.
     */
    private Method touchPointInViewMethod;
    /**
     * Set in onDetachedFromWindow and never cleared; once set, it stops the ad paths and the
     * status path from adding the button.
     */
    private boolean isDetach;

    /**
     * SHOW_IDLE means fully shown and HIDE_IDLE fully slid out, while the two animation states
     * hold during a running AnimatorSet; a show starts only from HIDE_IDLE and a hide only from
     * SHOW_IDLE.
     */
    private static final int STATUS_SHOW_IDLE = 0;
    private static final int STATUS_SHOW_ANIMATION = 1;
    private static final int STATUS_HIDE_ANIMATION = 2;
    private static final int STATUS_HIDE_IDLE = 3;
    /**
     * Starts at STATUS_SHOW_IDLE, matching the button's initial laid-out position.
     */
    private int compensateViewStatus = 0; //薪资补偿的状态
    private boolean isActionUp = true;//touch事件离开屏幕判定
    private boolean isClickInCompensateView = false;//点击时候判断点击的位置是不是补偿区域
    /**
     * The WebView or RecyclerView found under the last ACTION_DOWN, or null; isIdle checks it
     * before any slide-in.
     */
    private View scrollView;//记录ViewGroup中滑动的view
    private RvScrollListener rvScrollOnListener;//列表页滑动监听器，监听滑动停止

    /**
     * While not disposed, the WebView target counts as still scrolling.
     */
    private Disposable disposable;


    //私有成员变量
    private AdListEntity model;
    /**
     * Set only once an ad entity with content is resolved; until then an ad-mode click does
     * nothing.
     */
    private IvankaAdEntity ivankaAdEntity;

    /**
     * Non-null means compensation content; showCompensateView and responseToOnClick test it before
     * model, so it takes priority over the ad.
     */
    private CompensateStatusModel statusModel;//显示内容的状态

    /**
     * Chooses the first content source: compensation status for a logged-in, non-restricted user,
     * the ad otherwise.
     */
    private void checkIsAdd() {
        if (AccountManager.getInstance().isLogin() && !StatusBarUtils.isRestricted()) {
            checkCompensateStatus(false);
        } else {
            loadAd();
        }
    }

    /**
     * 请求广告
     */
    private void loadAd() {
        // The first successful ad list is cached in model, so later calls skip the request.
        if (model != null) {
            handAd();
            return;
        }
        new AdListRequest(new RequestCallback<AdListEntity>() {
            @Override
            public void onSuccess(AdListEntity adEntity, boolean isCache) {
                model = adEntity;
                handAd();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // On failure nothing is shown and model stays null, so the next loadAd requests
                // again.
                Log.i("df", "error");
            }
        }).start();
    }

    /**
     * 请求成功调用的方法
     */
    private void handAd() {
        // Ignored once detached, since the callback can arrive after the view has left the window.
        if (!isDetach) {
            if (compensateView != null && compensateView.getParent() != null) {
                this.removeView(compensateView);
            }
            // Clearing the status makes showCompensateView take the ad branch instead of the
            // compensation one.
            this.statusModel = null;
            showCompensateView();
        }
    }


    private void init() {
        // Events with id 6100 reach update; the registration is dropped in onDetachedFromWindow.
        LiveDataBus.getInstance().register(this, new int[]{6100});
        // Converts the 10 dp margin to pixels once; both margins start out equal.
        compensateViewMarginBottom = ScreenUtils.dpToPx(marginBottomRightDp, getContext());
        compensateViewMarginRight = ScreenUtils.dpToPx(marginBottomRightDp, getContext());

        try {
            // Reflective access to the platform ViewGroup hit test, so touches are matched to
            // children the same way framework dispatch matches them; a failure is only printed.
            Class<?> cla = Class.forName("android.view.ViewGroup");
            touchPointInViewMethod = cla.getDeclaredMethod("isTransformedTouchPointInView", float.class, float.class, View.class, PointF.class);
            touchPointInViewMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NewsMainRelativeLayout(Context context) {
        this(context, null);
    }

    public NewsMainRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsMainRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Content loading begins in the constructor; each add of the button checks for a parent at
        // the moment the response arrives.
        checkIsAdd();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the normal layout so the button is always placed from the current margins; a
        // 400x800 parent, 30 px margins and a 180x90 button give the bounds (190, 680, 370, 770).
        super.onLayout(changed, l, t, r, b);
        if (compensateView != null) {
            final int width = compensateView.getMeasuredWidth();
            final int height = compensateView.getMeasuredHeight();
            compensateView.layout(getWidth() - compensateViewMarginRight - width, getHeight() - compensateViewMarginBottom - height,
                    getWidth() - compensateViewMarginRight, getHeight() - compensateViewMarginBottom);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = false;
        try {
            // Children get the event first, and their result is returned unchanged, so the button
            // logic only watches touches and never consumes them.
            b = super.dispatchTouchEvent(ev);
            if (compensateView != null) {

                // getAction() is compared directly, so secondary-pointer actions, which carry a
                // pointer index in their high bits, match none of the branches.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    int pointerIndex = ev.getActionIndex();
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);
                    try {
                        // Records whether the gesture began on the button, so dragging on the
                        // button itself does not slide it away.
                        isClickInCompensateView = (boolean) touchPointInViewMethod.invoke(this, x, y, compensateView, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isClickInCompensateView = false;
                    }

                    isActionUp = false;
                    // A new gesture drops the previous scroll target before the touched child tree
                    // is searched for one.
                    scrollView = null;
                    receiveScrollView(ev, this);
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!isClickInCompensateView) {
                        // hideAnimation returns at once unless the state is SHOW_IDLE, so every
                        // move event can safely call it.
                        hideAnimation();
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    isActionUp = true;
                    // Takes effect only when the button is fully hidden and the scroll target has
                    // stopped; otherwise the hide's end, the list's idle callback or the WebView
                    // poll's end starts the show later.
                    showAnimation();
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    isActionUp = true;
                    showAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported, and false is returned if the child dispatch itself threw.
            ErrorReporter.report(new Throwable("NewsMainRelativeLayout 抛出 pointerIndex out of range : " + e.getMessage()));
        }
        return b;
    }


    //收集内部含有滑动view的事件监听
    private void receiveScrollView(MotionEvent ev, ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        final int pointerIndex = ev.getActionIndex();
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);
        // Walks from the last child, which is drawn on top, and stops at the first hit, following
        // the order of touch dispatch.
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = viewGroup.getChildAt(i);
            try {
                // An invisible child counts only while it runs a view animation, as in framework
                // dispatch.
                if ((child.getVisibility() == VISIBLE || child.getAnimation() != null)
                        && (boolean) touchPointInViewMethod.invoke(viewGroup, x, y, child, null)) {
                    checkChildView(ev, child);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集内容view,判断webview，recyclerview
     */
    private void checkChildView(MotionEvent ev, View child) {
        // A WebView or RecyclerView becomes the scroll target, another ViewGroup is searched
        // recursively, and any other view ends the search with no target.
        if (child instanceof WebView) {
            scrollView = child;
            webViewListener((WebView) scrollView);
        } else if (child instanceof RecyclerView) {
            scrollView = child;
            initRvScrollListener();
            ((RecyclerView) scrollView).removeOnScrollListener(rvScrollOnListener);
            ((RecyclerView) scrollView).addOnScrollListener(rvScrollOnListener);
        } else if (child instanceof ViewGroup) {
            receiveScrollView(ev, (ViewGroup) child);
        }
    }

    public void responseIsAddView(CompensateStatusModel model) {
        // Stored before the check, so a null or hidden status also replaces any earlier status.
        this.statusModel = model;
        if (model != null && model.show_compensate) {
            showCompensateView();
        } else {
            loadAd();
        }
    }

    /**
     * 初始化滑动监听器
     */
    private void initRvScrollListener() {
        if (rvScrollOnListener == null) {
            rvScrollOnListener = new RvScrollListener();
        }
    }


    /**
     * A single shared listener whose only effect is a show attempt when the list stops.
     */
    private class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                showAnimation();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }



    /*-----------------------------动画部分--------------------*/

    private void showCompensateView() {
        // Created once and reused; the click listener is attached only at creation.
        if (compensateView == null) {
            compensateView = new WscnImageView(getContext());
            compensateView.setOnClickListener(v -> responseToOnClick());
        }
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.news_main_compensate);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int compensateWidth = ScreenUtils.dpToPx(60.0F, getContext());
        // Width is fixed at 60 dp and height follows the compensation drawable's aspect ratio, so
        // a 120x60 drawable gives half the width; the ad branch uses the same size.
        int compensateHeight = compensateWidth * height / width;
        if (statusModel != null) {
            compensateView.setImageResource(R.drawable.news_main_compensate);
            // Added only when attached, not detached and not already added, so a repeat call only
            // resets the image.
            if (getParent() != null && !isDetach && compensateView.getParent() == null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(compensateWidth, compensateHeight);
                addView(compensateView, lp);
            }
        } else if (model != null) {
            AdEntity entity = model.getFirstAdEntity();
            // An entity whose ad content is missing or has no image is fetched again by id;
            // otherwise the entity's own ad content is used.
            if (entity != null && (entity.getIvankaAdEntity() == null || entity.getIvankaAdEntity().getFirstImageResource() == null)) {
                // Asynchronous: the button is added only after the reloaded entity has content;
                // otherwise nothing is shown.
                AdLoader.load(entity1 -> {
                    ivankaAdEntity = entity1.getIvankaAdEntity();
                    if (ivankaAdEntity == null) {
                        return;
                    }
                    setAdView();
                    if (getParent() != null && !isDetach) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(compensateWidth, compensateHeight);
                        addView(compensateView, lp);
                    }
                }, entity.id);
            } else if (entity != null) {
                ivankaAdEntity = entity.getIvankaAdEntity();
                setAdView();
                // handAd removes the button before this path runs, so it is added fresh here.
                if (getParent() != null && !isDetach) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(compensateWidth, compensateHeight);
                    addView(compensateView, lp);
                }

            }
        }
    }

    private void setAdView() {
        // Asks for an image sized to the button's measured width, with 0 passed as the height;
        // before the button is measured that width is 0.
        ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(ivankaAdEntity.getFirstImageResource().uri, compensateView.getMeasuredWidth(), 0), compensateView, 0);
    }

    /**
     * 点击补偿按钮跳转
     */
    private void responseToOnClick() {
        // Status content takes priority over ad content, in the same order as showCompensateView.
        if (statusModel != null) {
            if (TextUtils.isEmpty(statusModel.uri)) {
                return;
            }
            // The router's intent is tried first; if there is none, the URI opens in the app's web
            // activity under the key url.
            Intent intent = UrlRouter.getIntent(statusModel.uri, getContext());
            if (intent == null) {
                Class cls = UtilsContextManager.getInstance().getWebActivityClass();
                if (cls != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", UriUtils.formatUrl(statusModel.uri));
                    intent = new Intent(getContext(), cls);
                    intent.putExtras(bundle);
                }
            }
            // When the opened screen returns, the status is requested again so the button reflects
            // any change.
            new AvoidOnResult(UrlRouter.getActivity(getContext())).startForResult(intent)
                    .doOnNext(o -> checkCompensateStatus(false))
                    .subscribe();
        } else if (model != null) {
            if (ivankaAdEntity != null) {
                // The click is reported on the ad entity before navigating; landing_browser picks
                // the external browser over in-app routing.
                ivankaAdEntity.onClick();
                if (ivankaAdEntity.landing_browser) {
                    ActivityNavigator.openBrowser((Activity) getContext(), ivankaAdEntity.getLandingUri());
                } else {
                    UrlRouter.open(ivankaAdEntity.getLandingUri(), getContext());
                }
            }
        }
    }

    /**
     * With isPerform true the click is also performed once a shown status arrives; errors fall
     * back to loadAd, and the empty error consumer keeps them out of RxJava's global handler.
     */
    private void checkCompensateStatus(final boolean isPerform) {
        new CompensateStatusRequest().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    responseIsAddView(model);
                    if (isPerform && model != null && model.show_compensate) {
                        responseToOnClick();
                    }
                })
                .doOnError(throwable -> loadAd())
                .subscribe(o -> { }, throwable -> { });
    }

    /**
     * 确保薪资补偿入口添加到顶部
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every other child is placed under the button: the button is removed, the child added,
        // then the button re-added with its saved params, and that re-add passes through this
        // override again and takes the plain branch.
        if (compensateView != null && child != compensateView) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) compensateView.getLayoutParams();
            this.removeView(compensateView);
            super.addView(child, index, params);
            this.addView(compensateView, lp);
        } else {
            super.addView(child, index, params);
        }
    }

    /*渐显展开*/
    private void showAnimation() {
        if (compensateView == null) {
            return;
        }
        //如果在收起状态
        if (compensateViewStatus != STATUS_HIDE_IDLE) {
            return;
        }
        // Waits for the scroll target to stop; the list's idle callback or the end of the WebView
        // poll retries later.
        if (!isIdle(scrollView)) {
            return;
        }
        if (compensateView.getAnimation() != null) {
            compensateView.getAnimation().cancel();
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(compensateView, "alpha", 0.4f, 1f);
        // Moves the right margin from minus two thirds of the width to the 10 dp margin; a 180 px
        // button starts at -120 px, with 120 of its 180 px past the edge.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-(int) (compensateView.getMeasuredWidth() / 1.5), ScreenUtils.dpToPx(marginBottomRightDp, getContext()));
        valueAnimator.addUpdateListener(animation -> {
            // Each frame writes the margin field and lays the button out directly, so a layout
            // pass during the animation keeps the current position.
            compensateViewMarginRight = (int) animation.getAnimatedValue();
            final int width = compensateView.getMeasuredWidth();
            final int height = compensateView.getMeasuredHeight();
            compensateView.layout(getWidth() - compensateViewMarginRight - width, getHeight() - compensateViewMarginBottom - height,
                    getWidth() - compensateViewMarginRight, getHeight() - compensateViewMarginBottom);
        });
        animatorSet.setDuration(duration);
        animatorSet.playTogether(alphaAnim, valueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setStartDelay(showDelay);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Calls made while the show runs find a state other than HIDE_IDLE and return.
                compensateViewStatus = STATUS_SHOW_ANIMATION;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                compensateViewStatus = STATUS_SHOW_IDLE;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled show still counts as shown, so a later drag can hide the button
                // again.
                compensateViewStatus = STATUS_SHOW_IDLE;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /*渐隐收起*/
    private void hideAnimation() {
        if (compensateView == null) {
            return;
        }
        //如果在展开状态
        if (compensateViewStatus != STATUS_SHOW_IDLE) {
            return;
        }
        if (compensateView.getAnimation() != null) {
            compensateView.getAnimation().cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(compensateView, "alpha", 1f, 0.4f);
        // The show slide reversed: from the 10 dp margin to minus two thirds of the width, fading
        // down to 40% alpha.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(ScreenUtils.dpToPx(marginBottomRightDp, getContext()), -(int) (compensateView.getMeasuredWidth() / 1.5));
        valueAnimator.addUpdateListener(animation -> {
            compensateViewMarginRight = (int) animation.getAnimatedValue();
            final int width = compensateView.getMeasuredWidth();
            final int height = compensateView.getMeasuredHeight();
            compensateView.layout(getWidth() - compensateViewMarginRight - width, getHeight() - compensateViewMarginBottom - height,
                    getWidth() - compensateViewMarginRight, getHeight() - compensateViewMarginBottom);
        });
        animatorSet.setDuration(duration);
        animatorSet.playTogether(alphaAnim, valueAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                compensateViewStatus = STATUS_HIDE_ANIMATION;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                compensateViewStatus = STATUS_HIDE_IDLE;
                // If the finger lifted during the hide, the show call on ACTION_UP found
                // HIDE_ANIMATION and returned, so the show is started here instead.
                if (isActionUp) {
                    showAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Unlike a normal end, a cancel does not chain into a show.
                compensateViewStatus = STATUS_HIDE_IDLE;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 判断滚动view是否处于停止状态
     */
    private boolean isIdle(View view) {
        // With no scroll target the content counts as stopped.
        if(view == null){
            return true;
        }
        boolean b = true;
        if (view instanceof WebView) {
            // The WebView counts as moving while the polling in webViewListener is still running.
            if (disposable != null && !disposable.isDisposed()) {
                b = false;
            }
        } else if (view instanceof RecyclerView) {
            if (((RecyclerView) view).getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                b = false;
            }
        }
        return b;
    }


    //============================事件监听逻辑==============================//
    @Override
    public void update(int event_id, Object... args) {
        // Event 6100 checks the content again; for a logged-in user the button's click action also
        // runs if the status says to show it.
        if (event_id == 6100) {
            if (AccountManager.getInstance().isLogin()) {
                checkCompensateStatus(true);
            } else {
                loadAd();
            }
        }
    }


    /**
     * 内容是webview时，反馈是否滚动
     */
    private void webViewListener(final WebView webView) {
        // Only one poll runs at a time; a new touch on a WebView restarts it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Held in an array so the lambda can update the last offset it saw.
        final int[] lastY = {webView.getScrollY()};
        disposable = Observable
                .interval(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(time -> {
                    final int newY = webView.getScrollY();
                    // Two samples 200 ms apart with the same scrollY end the poll, and disposing
                    // runs doFinally, which attempts the slide-in; a WebView still flinging
                    // changes scrollY every tick and keeps the poll alive.
                    if (newY == lastY[0]) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                    lastY[0] = newY;
                })
                .doFinally(this::showAnimation)
                .subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ad and status callbacks from adding the button.
        isDetach = true;
        LiveDataBus.getInstance().unregister(this);
        // Stops the WebView poll; its doFinally still calls showAnimation.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
