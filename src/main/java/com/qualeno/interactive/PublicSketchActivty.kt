/*
 * A form screen that checks the title and description fields and submits them through
 * InteractiveSearchPresenter.search. When no account is logged in, it first opens LoginActivity
 * and submits only if that screen returns RESULT_OK. refreshData and clearData, the DataActions
 * callbacks, either show a success toast and close the screen or show a failure toast that keeps
 * the form open.
 */
package com.qualeno.interactive

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.interactive.contract.DataActions
import com.qualeno.interactive.presenter.InteractiveSearchPresenter
import io.github.anotherjack.avoidonresult.ActivityResultInfo
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

class PublicSketchActivty : BaseActivity<Any, WeakHolder<Any>>(), DataActions {

    /**
     * submitSketch casts mPresenter to InteractiveSearchPresenter?, which throws
     * ClassCastException if it holds some other type.
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.interactive_activity_publish_sketch
    }

    protected fun createPresenter(): InteractiveSearchPresenter {
        return InteractiveSearchPresenter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)

        findViewById<TextView>(R.id.submit)?.setOnClickListener {
            submitSketch()
        }
    }

    private fun submitSketch() {
        // The text is trimmed, so a title of only spaces counts as empty, and a missing field
        // gives null, which TextUtils.isEmpty also treats as empty.
        val title = findViewById<EditText?>(R.id.title_tv)?.text?.trim()
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.interactive_input_sketch_title, Toast.LENGTH_SHORT).show()
            return
        }
        val background = findViewById<EditText?>(R.id.description_tv)?.text?.trim()
        if (TextUtils.isEmpty(background)) {
            Toast.makeText(this, R.string.interactive_input_sketch_background, Toast.LENGTH_SHORT).show()
            return
        }
        // A logged-in user submits at once; the fields are read again rather than reusing the
        // checked values.
        if (AccountManager.sharedInstance().isLogin()) {
            (mPresenter as InteractiveSearchPresenter?)?.search(findViewById<EditText?>(R.id.title_tv)?.text?.trim(),
                    findViewById<EditText?>(R.id.description_tv)?.text?.trim())
        } else {
            // submit once the login screen returns successfully
            AvoidOnResult(this)
                    .startForResult(LoginActivity::class.java)
                    .filter(ResultFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        (mPresenter as InteractiveSearchPresenter?)?.search(findViewById<EditText?>(R.id.title_tv)?.text?.trim(),
                                findViewById<EditText?>(R.id.description_tv)?.text?.trim())
                    }.subscribe()
        }
    }


    /**
     * On success the screen shows a toast and closes itself.
     */
    override fun refreshData() {
        ToastUtils.show(ResourceUtils.getString(R.string.interactive_submit_success))
        finish()
    }

    /**
     * On failure the screen stays open so the user can retry with the same input.
     */
    override fun clearData() {
        ToastUtils.show(ResourceUtils.getString(R.string.interactive_submit_failed))
    }

    /**
     * A stateless predicate that passes only login results with RESULT_OK.
     */
    object ResultFilter : Predicate<ActivityResultInfo> {
        override fun test(it: ActivityResultInfo): Boolean = isSuccessResult(it)

        private fun isSuccessResult(it: ActivityResultInfo): Boolean {
            return it.resultCode == Activity.RESULT_OK
        }
    }
}
