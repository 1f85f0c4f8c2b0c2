/*
 * Base activity for the screens. onCreate sets the subclass layout, registers the activity with
 * ActivityStackManager and starts cookie sync, and only then calls initView, so subclasses see
 * inflated views there. The activity also implements BaseView's phone-state permission request:
 * unless the activity is already destroyed, the request ends on the pre-login web page and
 * finishes this activity. Resume and pause are reported to Umeng analytics.
 */
package me.wangyuwei.thoth.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import me.wangyuwei.thoth.ActivityStackManager;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.ui.base.BaseView;
import me.wangyuwei.thoth.utils.ThothUIHelper;

public abstract class BaseActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so subclasses can find their views there.
        setContentView(getLayoutRes());
        ActivityStackManager.getInstance().pushActivity(this);
        // createInstance must come before getInstance, which throws if no instance exists yet.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutRes();


    /**
     * 跳转登录界面
     */
    public void showLogin() {
        ThothUIHelper.startActivityByAction(this, getPackageName() + ".thoth.ACTION_LOGIN_ACTIVITY", null);
    }

    /**
     * 申请权限
     */
    @Override
    public void requestReadPhoneState() {
        // Once destroyed, nothing is requested or opened.
        if (isDestroyed()) return;
        new RxPermissions(this).request(
                Manifest.permission.READ_PHONE_STATE
        ).subscribe(
                //允许权限回调
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // For one permission, RxPermissions emits a single Boolean that is true
                        // when it is granted.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean isAllowed) throws Exception {
                        // Both outcomes go to the pre-login page; a denial only adds a toast.
                        if (isAllowed) {//处理允许权限
                            showPreLogin();
                        } else {
                            Toast.makeText(BaseActivity.this, "获取IMEI权限失败", Toast.LENGTH_SHORT).show();
                            showPreLogin();
                        }
                    }
                }, new Consumer() {
                    //权限检查出错回调
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) throws Exception {
                        Toast.makeText(BaseActivity.this, "获取IMEI权限失败，发生未知错误", Toast.LENGTH_SHORT).show();
                        // An error also ends on the pre-login page, so the user is never left on
                        // this screen.
                        showPreLogin();
                    }
                });
    }

    /**
     * 显示开户或者登录界面
     */
    private void showPreLogin() {
        // finish() after opening the web page drops this activity from the back stack, and
        // onDestroy then unregisters it.
        ThothUIHelper.showWebViewActivity(this, WebUrl.URL_PRE_LOGIN.getUrl());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng needs onResume and onPause paired on every activity to measure sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushActivity in onCreate.
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
