/*
 * Shows a screen with the display name and avatar passed in the intent, and offers either creating
 * a new account or binding an existing one. Creating shows a progress dialog and hands the intent
 * extras to the presenter. A failure comes back through showError, which closes that dialog and
 * shows a toast. Binding forwards the extras to TelBindActivity with bind_and_login set. The bus
 * registration made in doInitData is undone in onDestroy.
 */
package com.qualeno.account.main

import android.text.TextUtils
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.R
import com.qualeno.account.main.presenter.AccountCheckPresenter
import com.qualeno.account.main.edit.TelBindActivity
import com.qualeno.account.main.view.AccountCheckView
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import kotlinx.android.synthetic.main.acc_activity_login_check.*

class AccountCheckActivity : BaseActivity<AccountCheckView, AccountCheckPresenter>(), UpdateListener, AccountCheckView {

    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitData() {
        super.doInitData()
        createAccount.setOnClickListener {
            // The dialog shown here is closed only in showError, so a maintainer must close it on
            // any other outcome.
            showDialog()
            (mPresenter as AccountCheckPresenter).createAccount(this.intent.extras)
            EventTracker.onEvent(this, "login_select", "跳过")
        }
        bindAccount.setOnClickListener {
            val extras = intent.extras
            // If the intent has no extras, the flag is not set and TelBindActivity receives null.
            extras?.putBoolean("bind_and_login", true)
            ActivityNavigator.startActivity(this, TelBindActivity::class.java, extras)
            EventTracker.onEvent(this, "login_select", "绑定已有账号")
        }
        // update() closes this screen once event 6100 is posted
        LiveDataBus.getInstance().register(this, 6100)
        val displayName = intent.getStringExtra("display_name")
        val avatar = intent.getStringExtra("avatar")
        // With an empty or null avatar, no load is started and the image view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.displayImage(ImageUrlUtils.resizeUrl(avatar, avatarImage), avatarImage, 0, 0)
        }
        // A missing display_name shows as empty text.
        displayNameTv.text = displayName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.acc_activity_login_check
    }

    // The code and args are ignored, so every event delivered to this listener finishes the
    // activity.
    override fun update(code: Int, vararg args: Any?) {
        finish()
    }

    protected fun createPresenter(): AccountCheckPresenter {
        return AccountCheckPresenter()
    }

    override fun showError(errorMessage: String?) {
        dismissDialog()
        ToastUtils.showToast(errorMessage)
    }
}
