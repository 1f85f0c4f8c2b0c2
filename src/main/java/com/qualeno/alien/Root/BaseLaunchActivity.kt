/*
 * Shows a bare FrameLayout as a launch screen, asks for storage and phone-state permissions, then
 * hands control to a subclass through createFragment. Subclasses call openNextScreen, which either
 * opens GuideActivity when the version code has grown or shows SplashAdFragment in the layout. The
 * activity registers itself with ActivityStack on create, removes itself on destroy, and closes at
 * once if MainActivity is already on that stack.
 */
package com.qualeno.alien.Root

import android.Manifest
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.qualeno.account.sub.pagerouter.NewUserPackageManager
import com.qualeno.alien.R
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.AppInfo
import com.qualeno.helper.utils.ActivityNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BaseLaunchActivity : AppCompatActivity() {

    private val fragment by lazy {
        SplashAdFragment()
    }

    private val contentLayout by lazy {
        FrameLayout(this).apply {
            id = R.id.content_id
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(contentLayout)

        // Pushed before the MainActivity check so that the early finish below still ends in
        // onDestroy's removeActivity.
        ActivityStack.getInstance().push(this)

        if (ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
            finish()
            return
        }

        val rxPermissions = RxPermissions(this)

        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            createFragment()
        } else {
            // createFragment runs in the completion callback, so it follows the request whether or
            // not the user granted anything; if the request errors, only the stack trace is
            // printed and no fragment is created.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> { }, Consumer<Throwable> { obj -> obj.printStackTrace() }, Action { createFragment() })
        }
    }

    protected abstract fun createFragment()

    override fun onBackPressed() {

    }

    protected fun openNextScreen() {
        NewUserPackageManager.refreshPackage()
        //版本升级后，显示引导页面，否则初始化拉去闪屏互动

        val versionCode = AppInfo.getVersionCode()
        // Example: stored versionCode 10, app at 11, guide pages present, portrait: 11 is stored
        // and GuideActivity opens; on the next launch 11 > 11 fails, so the splash fragment is
        // shown instead.
        if (versionCode > PreferenceUtils.getInt("versionCode") && GuideActivity.getGuidePages(this).isNotEmpty() && !StatusBarUtils.isLandscape()) {
            PreferenceUtils.putInt("versionCode", versionCode)
            ActivityNavigator.startActivity(this, GuideActivity::class.java)
            finish()
        } else {
            FragmentUtils.showFragment(supportFragmentManager, contentLayout.id, fragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }
}
