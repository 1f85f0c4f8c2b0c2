package com.qualeno.baseui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.qualeno.baseui.R;
import com.qualeno.baseui.custom.ShotsActivity;
import com.obvilin.dialog_view.DialogViewLayout;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.baseui.holder.ViewHolder;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.PageStateLayout;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.baseui.skin.a.Skinnable;

/**
 * Screen base: onCreate runs doGetPresenter, doBefore, doGetContentViewId, getRealContentView,
 * doInitSubViews, doInitData and doAfter in that order. The presenter holds this activity weakly
 * from creation until onDestroy.
 */
public abstract class BaseActivity<V, T extends WeakHolder<V>> extends AppCompatActivity
        implements ViewLifecycle, ShotsActivity, View.OnClickListener {

    protected T mPresenter;
    protected PageStateLayout viewManager;
    /** Day/night mode and language of this screen (applied as it is created). */
    protected ThemeManager dayNightModeManager;
    protected ViewHolder mViewQuery;
    /** mViewQuery under the name the older screens use. */
    protected ViewHolder viewFinder;
    private BaseDialogFragment loadingDialog;
    private boolean swipeBackEnable = true;
    private float swipeDownX = -1;
    private DialogViewLayout dialogView;
    private boolean immersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        dayNightModeManager = new ThemeManager(this);
        mPresenter = (T) doGetPresenter();
        if (mPresenter != null) {
            mPresenter.setReference((V) this);
        }
        doBefore(savedInstanceState);
        viewManager = new PageStateLayout(this, doGetContentViewId());
        View rootView = getRealContentView();
        setContentView(rootView);
        mViewQuery = new ViewHolder().setRootView(rootView).setClickListener(this);
        viewFinder = mViewQuery;
        applyWindowColors();
        doInitSubViews(rootView);
        doInitData();
        doAfter();
    }

    protected WeakHolder doGetPresenter() {
        return null;
    }

    /**
     * The view set as content; by default the page-state root showing the inflated layout.
     */
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doBefore(Bundle bundle) {
    }

    @Override
    public int doGetContentViewId() {
        return getLayoutId();
    }

    /** The layout hook under the older screens' name. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void doInitSubViews(View rootView) {
    }

    @Override
    public void doInitData() {
        initData();
    }

    /** The data hook under the older screens' name. */
    public void initData() {
    }

    @Override
    public void doAfter() {
    }

    @Override
    public ViewGroup doViewGroupRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the loading dialog once; a second call while it is up does nothing.
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = getDialogLoading();
        }
        if (!loadingDialog.isAdded() && loadingDialog.getFragmentManager() == null) {
            loadingDialog.show(getSupportFragmentManager(), "loading");
        }
    }

    /** The dialog showDialog shows; a screen may give its own. */
    public BaseDialogFragment getDialogLoading() {
        return new LoadingDialog();
    }

    /** Also dismisses a dialog whose show is still pending (show commits later): its removal is queued after it. */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.getFragmentManager() != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Lets the window draw under a transparent status bar.
     */
    public void setStatusBarTranslucentCompat() {
        immersion = true;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The fragment this screen shows, for screens that host their page in one; null otherwise.
     */
    public BaseFragment<?, ?> getFragment() {
        return null;
    }

    /**
     * Whether this screen draws under the status bar (setStatusBarTranslucentCompat).
     */
    public boolean isImmersion() {
        return immersion;
    }

    /**
     * Whether the status bar icons follow the theme: dark icons by day, light ones at night.
     */
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    public void checkLightStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (ThemeManager.isNightMode()) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Colour resource of the navigation bar.
     */
    protected int getNavBarColor() {
        return R.color.base_nav_bar;
    }

    private void applyWindowColors() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, getNavBarColor()));
        if (needCheckLightStatusBar()) {
            checkLightStatusBar();
        }
    }

    /**
     * Activities that return true repaint their skinnable views when the day/night skin changes.
     */
    /** Whether the screen is built again when the day/night mode changes and it has no skin of its own. */
    protected boolean isRecreate() {
        return true;
    }

    /** Switches between day and night mode; every screen follows (changeSkin). */
    public void ToggleNightMode() {
        dayNightModeManager.toggleNightMode();
    }

    protected boolean openChangeSkin() {
        return false;
    }

    public void changeSkin() {
        if (!openChangeSkin()) {
            if (isRecreate()) {
                recreate();
            }
            return;
        }
        applyWindowColors();
        applySkin(getWindow().getDecorView());
    }

    private void applySkin(View view) {
        if (view instanceof Skinnable) {
            ((Skinnable) view).skinnableView();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean willShots() {
        return false;
    }

    @Override
    public Bundle getShareBundle(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        bundle.putString("title", getString(R.string.base_shots_share_title));
        bundle.putString("desc", getString(R.string.base_shots_share_desc));
        bundle.putBoolean("canShare", true);
        return bundle;
    }

    /**
     * Whether a swipe from the left edge closes the screen.
     */
    protected boolean isNeedSwipeBack() {
        return true;
    }

    /** The dialog view shown over this screen: back closes it before the screen. */
    public void regist(DialogViewLayout view) {
        dialogView = view;
    }

    @Override
    public void onBackPressed() {
        if (dialogView != null && dialogView.isShowing()) {
            dialogView.endAnim();
            return;
        }
        super.onBackPressed();
    }

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * A touch that starts within the left edge and is released more than a third of the width to
     * the right finishes the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable && isNeedSwipeBack()) {
            float edge = 16 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getX() <= edge ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeDownX >= 0 && ev.getX() - swipeDownX > getWindow().getDecorView().getWidth() / 3f) {
                        swipeDownX = -1;
                        onBackPressed();
                        return true;
                    }
                    swipeDownX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeDownX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (mPresenter != null) {
            mPresenter.clear2();
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
