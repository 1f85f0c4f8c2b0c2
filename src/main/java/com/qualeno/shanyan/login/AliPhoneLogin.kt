package com.qualeno.shanyan.login

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.qualeno.account.R
import com.qualeno.account.main.entity.ShanYanResultEntity
import com.qualeno.account.main.login.AccountSessionHelper
import com.qualeno.account.main.login.LoginConfig
import com.qualeno.account.main.login.PhoneCodeCallback as PhoneCodeListener
import com.qualeno.account.main.login.ContextClickListener as ShanyanInterface
import com.qualeno.account.main.widget.CustomShanyanImageView
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.global.api.PathRequest
import com.qualeno.helper.utils.FileIoUtils as AssetReader
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

internal class AliPhoneLogin : LoginConfig(), TokenResultListener {
    private val tag = "ALiLoginImpl "
    private var authHelper: PhoneNumberAuthHelper? = null
    private var listener: PhoneCodeListener? = null

    override fun onTokenFailed(s: String) {
        Logger.e(tag + " onTokenFailed s: " + s)
        // Failures reach the listener as -1 with the SDK message; the same -1 is used for an
        // unavailable environment.
        listener?.getPhoneCode(-1, s)
    }

    override fun onTokenSuccess(s: String) {
        Logger.e(tag + " onTokenSuccess")
        // Only code 600000 reaches the listener, as 1000 with the raw result; any other code in a
        // success callback produces no listener call.
        val parseObject = JSON.parseObject(s, ShanYanResultEntity::class.java)
        //"600000":获取成功
        if (parseObject.code == 600000) {//这个是阿里回调

            listener?.getPhoneCode(1000, s)

        }
    }

    override fun initSdk(
        context: Context,
        appId: String,
        appKey: String
    ) {
        // The helper is created at once, but its SDK info is set only after the key request below
        // succeeds, so it stays unconfigured until then.
        authHelper = PhoneNumberAuthHelper.getInstance(context, this);
        PathRequest("kvconfig/items/alipns_keys", null, object : RequestCallback<String>{


            override fun onSuccess(t: String, cache: Boolean) {
                val string =
                    context.getString(R.string.app_account_type)
                // The key is taken from the "android" object, under the name held in
                // app_account_type, so each account type can carry its own key.
                val json = JSONObject(t).optJSONObject("android").optString(string)
                authHelper?.setAuthSDKInfo(json)
            }

            override fun onFailure(
                code: Int,
                message: String
            ) {
                // do nothing
            }

        }).execute()
    }

    override fun isPreLoginAvailable():Boolean {
      return  authHelper ?.checkEnvAvailable() ?: false
    }


    override fun finishAuthPage() {
        // The listener is cleared before quitting, so callbacks that arrive while the page closes
        // are dropped.
        listener = null
        authHelper?.quitLoginPage()
        authHelper?.hideLoginLoading()
    }


    override fun startOneKeyLogin(
        activity: BaseActivity<*,*> ,
        loginType: Int,
        listener: PhoneCodeListener,
        shanyanInterface: ShanyanInterface
    ) {
        // Without an available environment the caller gets -1 straight away and no page is built.
        if (!isPreLoginAvailable()) {
            listener.getPhoneCode(-1, "初始化失败")
            return
        }
        if (authHelper != null) {
            // The listener must be stored before getLoginToken, because the token callbacks read
            // this field.
            this.listener=listener
            val view = if (loginType ==MODE_BIND_PHONE) {//绑定手机号
                buildSmsLoginView( activity, shanyanInterface)
            } else {//一键登陆
                buildOtherLoginView(activity, shanyanInterface)
            }
            val authUIConfig = if (loginType ==MODE_BIND_PHONE) {//绑定手机号
               // Binding keeps the shared config and only changes the title and button text; login
               // changes only the title.
               buildAuthUiConfig(activity).setNavText("绑定手机号").setLogBtnText("一键绑定手机号")
            } else {//一键登陆
               buildAuthUiConfig( activity).setNavText("免密登录")
            }
            val authRegisterViewConfig2 = AuthRegisterViewConfig.Builder()
                .setView(view)
                .setRootViewId(0)
                .build()
            // The custom view is registered over the SDK page with root view id 0.
            authHelper?.addAuthRegistViewConfig("addAuthRegisterViewConfig", authRegisterViewConfig2)
            authHelper?.setAuthUIConfig(authUIConfig.create())

            // Token request with a 3000 ms timeout; the result comes back through onTokenSuccess
            // or onTokenFailed.
            authHelper!!.getLoginToken(activity, 3000)
        }


    }


    private fun buildOtherLoginView(
        activity: BaseActivity<*,*> ,
        shanyanInterface: ShanyanInterface
    ): View {
        val relativeLayout = RelativeLayout(activity)
        val otherLoginTv = TextView(activity).apply {
            text = "其他方式登录"
            id=R.id.other_login
            gravity = Gravity.CENTER_HORIZONTAL
        }

        val tvParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The link sits 280dp from the top, above the icon row at 400dp.
        tvParams.topMargin =
            DensityUtils.dp2px(280f)

        relativeLayout.addView(otherLoginTv,tvParams)

         otherLoginTv .setOnClickListener(OtherLoginClickListener(shanyanInterface,activity))


        val leftRightMargin = DensityUtils.dp2px(30f)
        val imageWidth = DensityUtils.dp2px(60f)

        val imageViews = buildLoginIcons( activity)
        val size=imageViews .size

            //图标总宽度
        val totalWidth = imageWidth*size+leftRightMargin*(size-1)
            //左右填充总宽度
        val realWidth =   DensityUtils.getScreenWidth() - totalWidth

        // Half of the leftover screen width goes on each side, which centres the row.
        val leftRightRealMargin = realWidth/2

        imageViews.forEachIndexed { index, customShanyanImageView ->
            val lifeParams = RelativeLayout.LayoutParams(
                imageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lifeParams.topMargin =  DensityUtils.dp2px( 400f)
            // Each icon moves right by one width plus one gap, 90dp, per index: index 0 at the
            // side margin, index 2 at margin + 180dp.
            lifeParams.leftMargin = leftRightRealMargin+(leftRightMargin+imageWidth)*index
            relativeLayout.addView(
                customShanyanImageView,
                lifeParams
            )
            customShanyanImageView.setOnClickListener {
               // The clicked icon is passed on, so the handler tells providers apart by view id.
               shanyanInterface?.onClick(activity,it)
                Logger.e(tag +" setOnClickListener:" + customShanyanImageView .id)
            }
        }

       return relativeLayout
    }


    private fun buildLoginIcons(
        activity: BaseActivity<*, *>
    ): MutableList<CustomShanyanImageView> {
        val resultIcons = mutableListOf<CustomShanyanImageView>()
        // Last-login types map as 0 WeChat, 1 Weibo, 2 QQ, 3 Huawei, and the matching icon is
        // marked.
        val type = AccountSessionHelper.getLastLoginType()
        // The Huawei icon is added only on Huawei devices and is then first in the row.
        if (StatusBarUtils.isHuawei()) {
            val huaweiLoginIcon =  CustomShanyanImageView(activity).apply {
                setImageResource(R.drawable.login_huawei)
                isLastLogin= type == 3
                id = R.id.huawei_umcskd_authority_finish
            }
            resultIcons .add(huaweiLoginIcon)
        }

        val weixinLoginIcon =    CustomShanyanImageView(activity).apply {
            setImageResource(R.drawable.login_wechat)
            isLastLogin= type == 0
            id = R.id.wechat_umcskd_authority_finish
        }
        resultIcons .add(weixinLoginIcon)

        // On vivo and OPPO devices the Weibo and QQ icons are left out, so the row can hold from
        // one to four icons.
        if (!StatusBarUtils.isVivo()&&!StatusBarUtils.isOppo()) {
            val weiboLoginIcon = CustomShanyanImageView(activity).apply {
                setImageResource(R.drawable.login_weibo)
                isLastLogin= type == 1
                id = R.id.weibo_umcskd_authority_finish
            }
            resultIcons.add(weiboLoginIcon)

            val qqLoginIcon =   CustomShanyanImageView(activity).apply {
                setImageResource(R.drawable.login_qq)
                isLastLogin= type == 2
                id = R.id.qq_umcskd_authority_finish
            }

            resultIcons.add(qqLoginIcon)
        }
        return resultIcons
    }

    private  class OtherLoginClickListener(
        private val  shanyanInterface: ShanyanInterface,
        private val  activity:  BaseActivity<*,*>
    ) : View.OnClickListener{
        override fun onClick(v: View?) {
            shanyanInterface.onClick(activity, v)
        }

    }

    private  class SmsLoginClickListener(
        private val  shanyanInterface: ShanyanInterface?,
        private val  activity:  BaseActivity<*,*>
    ) : View.OnClickListener{
        override fun onClick(v: View?) {
            shanyanInterface?.onClick(activity, v)
        }
    }





    private  fun buildSmsLoginView(activity: BaseActivity<*,*> ,
                                  shanyanInterface: ShanyanInterface?): View {
        val relativeLayout = RelativeLayout(activity)
        val dxManager = TextView(activity).apply {
            // This uses the same id as the other-login link, so the handler sees the same id from
            // either view.
            id = R.id.other_login
            text = "短信验证"
            gravity = Gravity.CENTER_HORIZONTAL
            // The interface may be null here; the listener then does nothing on a click.
            setOnClickListener(SmsLoginClickListener(shanyanInterface,activity))
        }
        val tvParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        tvParams.topMargin = DensityUtils.dp2px(280f)

        // The rule does not change placement because the view already spans the full width and
        // centres its text.
        tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        relativeLayout.addView(dxManager, tvParams)

        return relativeLayout

    }

    /**
     * A builder is returned, not a built config, so callers can set the title and button text
     * before create().
     */
    private fun buildAuthUiConfig(
        activity: BaseActivity<*,*>
    ): AuthUIConfig.Builder {
        val appName = ResourceUtils.getString(
            R.string.app_name)

        //用户协议url
        val userAgreementUrl =ResourceUtils.getString(
            R.string.account_user_account_aggreement_url
        )
        // Link titles take the app name, for example "<app name>用户协议".
        val userAgreement = "%s用户协议".format(appName)
        //隐私政策url
        val privacyUrl =
             AssetReader.getAssetFileUrl("medusa_user_privacy.html")
        val privacy = "%s隐私政策".format(appName)
        //用户自律管理url
        val userSelfDisciplineUrl = ResourceUtils.getString(
            R.string.account_user_comment_self_discipline
        )
        val userSelfDiscipline = "跟帖评论自律管理承诺书"

        //*****************授权页面 UI 配置开始************************
        val loginTextColor = ContextCompat.getColor(
            activity,
            R.color.color_333333
        )

        val sloganColor = ContextCompat.getColor(
            activity,
            R.color.color_999999
        )

        val statusBarColor = ResourceUtils.getColor(
            R.color.day_mode_background_color
        )

        // The three privacy links appear in this order: user agreement, privacy policy,
        // self-discipline pledge.
        return AuthUIConfig.Builder().setAppPrivacyOne(
            userAgreement, userAgreementUrl
        ).setAppPrivacyTwo(
            privacy, privacyUrl
        ).setAppPrivacyThree(
            userSelfDiscipline, userSelfDisciplineUrl
        ).setLogoImgPath("icon_round_logo")
            .setLogoWidth(60)
            .setSloganOffsetY_B(120)
            .setSwitchAccHidden(true)
            .setLogoHeight(60).setLogoOffsetY(50)
            .setLogBtnBackgroundPath("order_drawable_rectangle_1482f0")
            .setLogBtnOffsetY(200)
            .setNavTextColor(loginTextColor)
            .setNumberColor(loginTextColor)
            .setNumFieldOffsetY(130)  //电话号码 距离导航栏 距离
            .setNavReturnHidden(false)
            .setStatusBarColor(statusBarColor)
            .setWebViewStatusBarColor(statusBarColor)
            .setWebNavColor(statusBarColor)
            .setWebNavTextColor(loginTextColor)
            .setNavColor(statusBarColor)
            .setNavReturnImgPath("icon_back_title")
            .setSloganTextColor(sloganColor)
            .setCheckboxHidden(true)


    }

}
