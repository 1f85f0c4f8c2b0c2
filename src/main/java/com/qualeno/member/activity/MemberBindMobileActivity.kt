/*
 * Binds a mobile number to the signed-in account on a screen that also shows the user's membership
 * card. The user picks a region code, requests an SMS code, and submits. Submitting calls the
 * presenter's bindMobile. The presenter calls back on this activity through LoginCallback:
 * onStarted starts a 60-second resend countdown, onFailure re-enables the buttons, and onFinished
 * saves the number and leaves. Every exit, whether skip button, back press or success, goes
 * through openMembershipAndFinish. The card details come from a separate MemberInfoListRequest
 * started during view setup.
 */
package com.qualeno.member.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.presenter.MobileBindPresenter
import com.qualeno.account.main.view.LoginCallback
import com.qualeno.account.sub.dialog.SelectCountryRegionDialog
import com.qualeno.account.sub.listener.CountrySelectListener
import com.qualeno.account.sub.model.CountryPhoneCodeEntity
import com.qualeno.account.sub.pagerouter.VerifyCodeCountDown
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.api.MemberInfoListRequest
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.VipType
import com.qualeno.rpc.RequestCallback

class MemberBindMobileActivity : BaseActivity<LoginCallback, MobileBindPresenter>(), LoginCallback {
    /**
     * Each onStarted call replaces this timer, and the timer is cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * After a submit this holds the region-prefixed number that onFinished stores into the account
     * data.
     */
    private var mobile: String = ""

    override fun doGetPresenter(): MobileBindPresenter = createPresenter()

    /**
     * Both buttons are re-enabled on any failure. Only code 60205 shows a confirm dialog, and
     * confirming resubmits with clear set to true.
     */
    override fun onFailure(code: Int, msg: String) {
        findViewById<CustomTextView>(R.id.getCode).isEnabled = true
        findViewById<CustomTextView>(R.id.completeBtn).isEnabled = true

        if (code == 60205) {
            AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(msg)
                .setPositiveButton(ResourceUtils.getString(R.string.account_submit_text)) { di, _ ->
                    submitBind(true)
                    di.dismiss()
                }
                .setNegativeButton(ResourceUtils.getString(R.string.account_cancel_text),
                    DismissDialogListener).show()
        }

    }

    /**
     * The old countdown is cancelled before a new one is created, so two timers never drive the
     * same button. 60 * 1000 gives 60000 ms.
     */
    override fun onStarted() {
        findViewById<CustomTextView>(R.id.getCode).isEnabled=false
        countDownTimer?.cancel()
        countDownTimer = VerifyCodeCountDown(findViewById(R.id.getCode), 60 * 1000)
        countDownTimer!!.start()
    }


    override fun onFinished() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.member_bind_mobile_success))
        //设置用户数据
        AccountManager.getInstance().setUserData("mobile", mobile)
        openMembershipAndFinish()
    }

    /**
     * A single stateless listener, shared by dialogs, that only dismisses.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, p1: Int) {
            di.dismiss()
        }
    }

    /**
     * Stops silently on empty fields, because readInputText has already shown a toast. The region
     * code is read from the selectRegion label, the number is prefixed with it, and the complete
     * button stays disabled until onFailure re-enables it.
     */
    private fun submitBind(clear: Boolean) {
        mobile = readInputText(findViewById(R.id.mobile),
            R.string.account_phone_number_text)
        if (TextUtils.isEmpty(mobile)) {
            return
        }

        val verifyCode = readInputText(findViewById(R.id.vCode),
            R.string.account_verification_code_hint)
        if (TextUtils.isEmpty(verifyCode)) {
            return
        }
        val regionCode = findViewById<CustomTextView>(R.id.selectRegion).text.toString()

        // The 11-digit rule applies only to "+86" and is checked on the bare number, before the
        // prefix is added.
        if (TextUtils.equals("+86", regionCode) && mobile.length != 11) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_phone_number_text))
            return
        }

        // For example, "+86" and "12345678901" become "+8612345678901". A retry re-reads the input
        // field, so the prefix is never applied twice.
        mobile = regionCode + mobile

        (mPresenter as MobileBindPresenter).bindMobile(mobile, verifyCode, clear)
        findViewById<CustomTextView>(R.id.completeBtn).isEnabled=false

    }

    /**
     * Opens the member page route, then closes this screen.
     */
    private fun openMembershipAndFinish() {
        UrlRouter.open("newsapp://portal.example/member", this)
        finish()
    }

    override fun doInitSubViews(view: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(view)

        // The title bar's second right button skips binding.
        findViewById<TitleBar>(R.id.titleBar).setRightBtn2OnclickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openMembershipAndFinish()
            }

        })
        findViewById<TitleBar>(R.id.titleBar).setBtn2TextSize(13)
        findViewById<CustomTextView>(R.id.completeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                submitBind(false)
            }

        })
        // The SMS code request sends the bare number, without the region code.
        findViewById<CustomTextView>(R.id.getCode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val phoneNumber = readInputText(findViewById(R.id.mobile),
                    R.string.account_phone_number_text)
                if (TextUtils.isEmpty(phoneNumber)) {
                    return
                }
                (mPresenter as MobileBindPresenter).sendSmsCode(phoneNumber)
            }
        })

        // The picked entry's phoneFormat becomes the label text, which submitBind later reads as
        // the prefix.
        findViewById<CustomTextView>(R.id.selectRegion).setOnClickListener {
            var dialog = SelectCountryRegionDialog()

            dialog.setSelectListener(object : CountrySelectListener {
                override fun onSelect(entity: CountryPhoneCodeEntity) {
                    findViewById<CustomTextView>(R.id.selectRegion).text = entity.phoneFormat
                }
            })
            dialog.show(supportFragmentManager, "")

        }
        fetchMemberInfo()

    }

    /**
     * Starts from currentVipOrFirstInfo and keeps the entry in current_vip_infos with the largest
     * updated_at. For example, a start of 100 against entries 120 and 90 picks 120. Because the
     * comparison is strict, ties keep the earlier pick.
     */
    private fun showCardInfo(model: MemberInfoListEntity) {
        var cardEntity = model.currentVipOrFirstInfo
        model.current_vip_infos?.forEach {
            if (it.updated_at > cardEntity.updated_at) {
                cardEntity = it
            }
        }
        findViewById<CustomTextView>(R.id.cardType).text = cardEntity.name
        findViewById<CustomTextView>(R.id.cardTime).text = TimeFormatter.format(cardEntity.end_time,
            "yyyy-MM-dd") + ResourceUtils.getString(R.string.member_date_invalid)
        // PLATINUM gets the black card with light text; every other type gets the gold card with
        // dark text. The button styling is the same in both branches.
        when (cardEntity.type) {
            VipType.PLATINUM -> {
                ImageLoader.load(R.drawable.bind_card_black, findViewById<WscnImageView>(R.id.cardImg), 0)
                findViewById<CustomTextView>(R.id.completeBtn).setTextColor(Color.parseColor("#6f4d16"))
                findViewById<CustomTextView>(R.id.cardType).setTextColor(Color.parseColor("#eec994"))
                findViewById<CustomTextView>(R.id.cardTime).setTextColor(Color.parseColor("#eec994"))
                findViewById<CustomTextView>(R.id.completeBtn).setBackgroundResource(R.drawable.member_sub_shap_bg)
            }
            else -> {
                ImageLoader.load(R.drawable.bind_card_gold, findViewById<WscnImageView>(R.id.cardImg), 0)
                findViewById<CustomTextView>(R.id.completeBtn).setTextColor(Color.parseColor("#6f4d16"))
                findViewById<CustomTextView>(R.id.cardType).setTextColor(Color.parseColor("#6f4d16"))
                findViewById<CustomTextView>(R.id.cardTime).setTextColor(Color.parseColor("#6f4d16"))
                findViewById<CustomTextView>(R.id.completeBtn).setBackgroundResource(R.drawable.member_sub_shap_bg)
            }
        }
    }



    private fun fetchMemberInfo() {
        MemberInfoListRequest(object : RequestCallback<MemberInfoListEntity> {
            override fun onSuccess(model: MemberInfoListEntity, cache: Boolean) {
                showCardInfo(model)
            }

            // Errors are ignored, so the card views keep their layout defaults.
            override fun onError(code: Int, msg: String?) {

            }
        }).execute()
    }


    /**
     * Returns the text unchanged, or shows the given string as a toast and returns "" when the
     * field is empty.
     */
    private fun readInputText(view: TextView, @StringRes errorStringRes: Int):
            String {
        val text = view.text.toString()
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getString(errorStringRes))
            return ""
        }
        return text
    }

    protected fun createPresenter() = MobileBindPresenter()

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun doGetContentViewId() = R.layout.member_activity_bind_mobile

    /**
     * The base back handling runs first, then the member page route is opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openMembershipAndFinish()
    }
}
