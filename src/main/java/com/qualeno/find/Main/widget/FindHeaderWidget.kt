/*
 * Builds the header view of a find page and keeps its account, points and daily sign-in parts in
 * step with the login state. The header and two ViewStub sub-layouts, one for logged in and one
 * for logged out, are inflated lazily; the init block wires clicks and shows one of the
 * sub-layouts. bindAccount fills the avatar, name, counters and member card. bindIntegral stores
 * the points entity and either shows a fixed unsigned state or fetches sign status through
 * loadUserSign, whose result renderSign keeps in userSign and uses to switch between the task
 * image and the sign button. Sign requests, whether they succeed or fail, end in loadUserSign so
 * the view shows the server's state again.
 */
package com.qualeno.find.Main.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pawegio.kandroid.visible
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.edit.EditUserDataActivity
import com.qualeno.account.main.entity.AccountInfoEntity
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.find.Main.api.DoSignRequest
import com.qualeno.find.Main.api.UserSignApi
import com.qualeno.find.Main.member.MemberCardLoader
import com.qualeno.find.Main.model.IntegralEntity
import com.qualeno.find.Main.model.UserSignEntity
import com.qualeno.find.R
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UriUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.RequestCallback
import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.disposables.Disposable

class FindHeaderWidget(viewGroup: ViewGroup) : View.OnClickListener {
    /**
     * Last value given to bindIntegral, which is called again on every layout switch; the
     * logged-in sign button does nothing while this is null.
     */
    private var integralEntity: IntegralEntity? = null

    /**
     * Inflated with attachToRoot false, so the caller must add headerView to a parent itself;
     * viewGroup only supplies the context and layout params.
     */
    private val headerLazy: Lazy<View> = lazy {
        LayoutInflater.from(viewGroup.context).inflate(R.layout.find_view_header, viewGroup, false)
    }

    /**
     * Passed to navigateForResult when opening the profile editor; this class never reads the
     * result back.
     */
    private val requestCode = 2909
    /**
     * Last resolved avatar URL, so bindAccount reloads the image only when it changes; set to
     * empty when the default avatar is shown.
     */
    private var avatarUrl: String? = null
    /**
     * A ViewStub can be inflated only once, so lazy makes sure this inflate runs a single time, on
     * the first read of loginLayout.
     */
    private val loginLayoutLazy: Lazy<View> = lazy {
        val headerView = headerView

        headerView.findViewById<ViewStub>(R.id.login_stub).inflate().apply {
            findViewById<ImageView>(R.id.sign_in_logo).setImageResource(R.drawable.unsigned_in)
            findViewById<WscnImageView>(R.id.do_task).apply {
                setAspectRatio(2.3f)
                ImageLoader.loadResource(R.drawable.find_btn_renwu, findViewById(R.id.do_task), 0)
            }
            // Taps on the layout root go to onClick, which dispatches by view id.
            this.setOnClickListener(this@FindHeaderWidget)
            findViewById<View>(R.id.sign_in_login).setOnClickListener {
                EventTracker.track(it.context, "checkin")
                // Requires both a login, prompting if needed, and a bound points entity; if either
                // is missing, the tap only records the event.
                if (AccountManager.sharedInstance().checkLoginWithPrompt(it.context, true, null) && integralEntity != null) {
                    // Already signed in today: open the points page instead of signing again
                    if (userSign != null && userSign!!.is_sign) {
                        UrlRouter.open(integralEntity?.uri, it.context)
                        return@setOnClickListener
                    }

                    // Both callbacks reload the sign status, so the button reflects the server
                    // whether signing worked or not.
                    DoSignRequest(object : RequestCallback<String> {
                        override fun onSuccess(data: String?, isCached: Boolean) {
                            ToastUtils.showToast(ResourceUtils.getResString(R.string.find_sign_success))
                            loadUserSign()
                        }

                        override fun onError(errorCode: Int, errorMessage: String?) {
                            loadUserSign()
                        }

                    }).execute()
                }
            }
        }
    }
    /**
     * Same widgets as the logged-in layout, but the taps lead to login first.
     */
    private val unLoginLayoutLazy: Lazy<View> = lazy {
        val headerView = headerView

        headerView.findViewById<ViewStub>(R.id.unlogin_stub).inflate().apply {
            findViewById<ImageView>(R.id.sign_in_logo).setImageResource(R.drawable.unsigned_in)
            findViewById<WscnImageView>(R.id.do_task).apply {
                setAspectRatio(2.3f)
                ImageLoader.loadResource(R.drawable.find_btn_renwu, findViewById(R.id.do_task), 0)
            }
            // A tap on the root starts login with the register flag through startLogin.
            this.setOnClickListener {
                startLogin(it)
            }

            findViewById<View>(R.id.sign_in_unlogin).setOnClickListener {
                val activity = it.context as Activity
                // Sign in right after a successful login
                AvoidOnResult(activity).startForResult(LoginActivity::class.java).filter { it.resultCode == Activity.RESULT_OK }
                        .doOnNext {
                            // The view is looked up only for its context, which the event tracker
                            // needs.
                            findViewById<View>(R.id.sign_in_unlogin).let {
                                EventTracker.track(it.context, "checkin")
                                DoSignRequest(object : RequestCallback<String> {
                                    override fun onSuccess(data: String?, isCached: Boolean) {
                                        ToastUtils.showToast(ResourceUtils.getResString(R.string.find_sign_success))
                                        loadUserSign()
                                    }

                                    override fun onError(errorCode: Int, errorMessage: String?) {
                                        loadUserSign()
                                    }
                                }).execute()
                            }
                        }
                        .subscribe()
            }
        }
    }

    /**
     * Initializers and init blocks run in declaration order, so disposable and userSign below are
     * assigned null after this block. Nothing here may depend on values set in those two fields.
     * Reading headerView inflates the header, and refreshLoginState inflates the sub-layouts.
     */
    init {
        headerView.findViewById<CountView>(R.id.collectionCountView).setOnClickListener(this)
        headerView.findViewById<CountView>(R.id.columnCountView).setOnClickListener(this)
        headerView.findViewById<CountView>(R.id.themeCountView).setOnClickListener(this)
        headerView.findViewById<WscnImageView>(R.id.avatarIv).setOnClickListener(this)
        val mineFavData = headerView.findViewById<LinearLayout>(R.id.mineFavData)
        // The integer resource is used directly as a visibility, so it must hold a View.VISIBLE,
        // INVISIBLE or GONE value.
        val mineFavoriteVisible = ResourceUtils.getInteger(R.integer.mine_favorite_visible)
        mineFavData.visibility = mineFavoriteVisible
        refreshLoginState()
    }

    /**
     * Holds the pending login-result subscription; an older one is disposed before a new login
     * starts, so only the latest login triggers navigation.
     */
    private var disposable: Disposable? = null
    private fun startLogin(view: View) {
        disposable?.run {
            if (!isDisposed) dispose()
        }
        // AvoidOnResult needs an Activity; from any other context the tap does nothing.
        if (view.context is Activity) {
            val intent = Intent(view.context, LoginActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("isRegister", true)
            intent.putExtras(bundle)
            disposable = AvoidOnResult(view.context as Activity)
                    .startForResult(intent)
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .doOnNext {
                        // On a successful login, routes to a fixed in-app URI.
                        UrlRouter.open("wscn://qualeno.com/user/package/page/router", view.context)
                    }
                    .subscribe()


        }
    }

    private fun refreshLoginState() {
        if (!AccountManager.sharedInstance().isLoggedIn) {
            showLoggedOutLayout()

        } else {
            showLoggedInLayout()
        }
    }

    /**
     * Reading both layout properties inflates both stubs on the first call; bindIntegral is then
     * rerun so the sign widgets match the newly shown layout.
     */
    private fun showLoggedInLayout() {
        unLoginLayout.visibility = View.GONE
        bindIntegral(integralEntity)
        loginLayout.visibility = View.VISIBLE

    }

    private fun showLoggedOutLayout() {
        loginLayout.visibility = View.GONE
        bindIntegral(integralEntity)
        unLoginLayout.visibility = View.VISIBLE

    }

    /**
     * There are three cases: account not loaded gives the logged-out layout and default avatar;
     * loaded with an entity gives the logged-in layout; loaded with a null entity leaves the
     * layout as it is. The counters and member card are refreshed in every case.
     */
    fun bindAccount(entity: AccountInfoEntity?) {
        if (!AccountManager.sharedInstance().isAccountLoaded) {
            showLoggedOutLayout()
            val resId = DefaultAvatar.resourceId()
            ImageLoader.loadResource(resId, headerView.findViewById(R.id.avatarIv), 0)
            avatarUrl = ""
        } else if (entity != null) {
            showLoggedInLayout()
            val avatarUrl = ImageUrlUtils.resolveUrl(entity.avatar, headerView.findViewById(R.id.avatarIv))
            // Skips reloading the image when the same avatar is bound again.
            if (!TextUtils.equals(this.avatarUrl, avatarUrl)) {
                ImageLoader.loadAvatar(avatarUrl, headerView.findViewById(R.id.avatarIv), 0, 2)
                this.avatarUrl = avatarUrl
            }
            if (entity.is_vip) {
                // The trailing "_" is replaced by the gold VIP icon
                val builder = SpannableStringBuilder(entity.display_name + "_")
                val drawable = ContextCompat.getDrawable(headerView.context, R.drawable.find_icon_gold)
                // The icon is 25 by 22 dp. VerticalAlignSpan gets the drawable and the value 2.
                drawable?.setBounds(0, 0, DensityUtils.dpToPx(25f), DensityUtils.dpToPx(22f))
                val verticalAlignSpan = VerticalAlignSpan(drawable, 2)
                builder.setSpan(verticalAlignSpan, entity.display_name.length, entity.display_name.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                loginLayout.findViewById<CustomTextView>(R.id.screenNameTv).text = builder
            } else {
                loginLayout.findViewById<CustomTextView>(R.id.screenNameTv).text = entity.display_name
            }
        }

        if (entity != null) {
            headerView.findViewById<CountView>(R.id.collectionCountView).setCount(entity.save_count)
            headerView.findViewById<CountView>(R.id.themeCountView).setCount(entity.follow_normal_theme_count)
            headerView.findViewById<CountView>(R.id.columnCountView).setCount(entity.follow_column_count)

        } else {
            // A null entity resets all three counters to 0 instead of keeping stale numbers.
            headerView.findViewById<CountView>(R.id.collectionCountView).setCount(0)
            headerView.findViewById<CountView>(R.id.themeCountView).setCount(0)
            headerView.findViewById<CountView>(R.id.columnCountView).setCount(0)
        }

        // The member card reloads on every bind, and its strip is hidden while the screen is full
        // screen.
        MemberCardLoader.load(headerView.findViewById(R.id.memberServiceLayoutContainer))
        headerView.findViewById<HorizontalScrollView>(R.id.memberServiceLayout).visible =
                StatusBarUtils.isFullScreen().not()
        // The defaults apply when vip_type is null or empty. For "gold" the gold image is used
        // with white text. The next test is String.contains on the joined list, so any vip_type
        // that is a substring of it, such as "platinum", gets the black image and the eec994 text
        // color.
        var vipDrawable = R.drawable.find_vip
        var textColor = R.color.white
        if (!TextUtils.isEmpty(entity?.vip_type)) {
            if (entity?.vip_type == "gold") {
                vipDrawable = R.drawable.find_vip_gold
            } else if ("platinum,master_course,dehydration".contains(entity?.vip_type.toString())) {
                vipDrawable = R.drawable.find_vip_black
                textColor = R.color.day_mode_text_color_eec994
            }
        }

        ImageLoader.loadResource(vipDrawable, headerView.findViewById(R.id.memberServiceImg), 0)
        headerView.findViewById<CustomTextView>(R.id.memberServiceValue).text =
                if (entity == null || TextUtils.isEmpty(entity.vip_detail)) ResourceUtils.getResString(R.string.find_member_service) else entity.vip_detail
        headerView.findViewById<CustomTextView>(R.id.memberServiceValue).setTextColor(ContextCompat.getColor(headerView.context, textColor))
        headerView.findViewById<CustomTextView>(R.id.memberService).setTextColor(ContextCompat.getColor(headerView.context, textColor))
        // Falls back to a fixed literal title when vip_title_text is missing or empty.
        headerView.findViewById<CustomTextView>(R.id.memberService).text = if (entity == null || TextUtils.isEmpty(entity.vip_title_text)) "VIP会员" else entity.vip_title_text

    }

    /**
     * The entity is given to the middle view and stored. A logged-out user gets the fixed unsigned
     * state at once; a logged-in user triggers a network fetch.
     */
    fun bindIntegral(entity: IntegralEntity?) {
        headerView.findViewById<UserMiddleView>(R.id.middleView).entity = entity
        integralEntity = entity
        if (!AccountManager.sharedInstance().isLoggedIn) {
            showUnsignedState()
        } else {
            loadUserSign()
        }
    }

    /**
     * In the logged-out layout the sign button always shows, so a tap leads to login and then
     * signing.
     */
    private fun showUnsignedState() {
        unLoginLayout.run {
            findViewById<WscnImageView>(R.id.do_task).visibility = View.GONE
            findViewById<LinearLayout>(R.id.unsign_parent).visibility = View.VISIBLE
        }

    }

    /**
     * Public, and called after every sign attempt. An error passes null on, which clears userSign
     * and the subtitle.
     */
    fun loadUserSign() {
        UserSignApi(object : RequestCallback<UserSignEntity> {
            override fun onSuccess(model: UserSignEntity, isCached: Boolean) {
                renderSign(model)
            }

            override fun onError(errorCode: Int, error: String) {
                renderSign(null)
            }
        }).execute()
    }

    /**
     * Last fetched sign status, which the logged-in sign button reads to choose between opening
     * the points page and signing.
     */
    private var userSign: UserSignEntity? = null
    private fun renderSign(entity: UserSignEntity?) {
        userSign = entity
        // A null entity gives an empty subtitle; otherwise the score is formatted into a string
        // resource.
        val subTitle = if (entity != null) {
            String.format(ResourceUtils.getResString(R.string.find_signed_score), entity.score)
        } else {
            ""
        }

        // Reading loginLayout here inflates it if it is not inflated yet.
        loginLayout.run {
            (findViewById<IconView>(R.id.introTv)).text = subTitle
            // Only the visible layout is updated. When signed, the task image shows and the sign
            // button hides; an unsigned or null status shows the reverse.
            if (visibility == View.VISIBLE) {
                if (entity?.is_sign ?: false) {
                    findViewById<WscnImageView>(R.id.do_task).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.unsign_parent).visibility = View.GONE
                } else {

                    findViewById<WscnImageView>(R.id.do_task).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.unsign_parent).visibility = View.VISIBLE

                }
            } else {
                // The logged-out layout always gets the unsigned look, whatever status came back.
                unLoginLayout.run {
                    if (visibility == View.VISIBLE) {
                        this.findViewById<WscnImageView>(R.id.do_task).visibility = View.GONE
                        this.findViewById<LinearLayout>(R.id.unsign_parent).visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun onClick(v: View?) {
        // Every click handled here needs a login first; ensureLogin may prompt, and on false the
        // click is dropped.
        if (!AccountManager.sharedInstance().ensureLogin(v?.context, true, null)) return
        when (v?.id) {
            R.id.collectionCountView -> {
                UrlRouter.open("wscn://qualeno.com/my/favorites", v.context)
                EventTracker.track(v.context, "my", "record", "我的收藏")
            }
            R.id.columnCountView -> {
                UrlRouter.open("wscn://qualeno.com/user/column/action", v.context)
                EventTracker.track(v.context, "my_column")
            }
            R.id.themeCountView -> {
                UrlRouter.open(UriUtils.addQueryParam("wscn://qualeno.com/user/themes", "flag", "true"), v.context)
                EventTracker.track(v.context, "my_theme")
            }

            in listOf(R.id.loginLayout, R.id.avatarIv) -> if (AccountManager.sharedInstance().checkLoginWithPrompt(v?.context, true, null)) {
                ActivityNavigator.navigateForResult(v?.context as Activity, EditUserDataActivity::class.java, requestCode)
            }
        }
    }

    /**
     * These getters inflate their stub on first read, so merely reading one changes the view tree.
     */
    private val loginLayout: View get() = loginLayoutLazy.value
    private val unLoginLayout: View get() = unLoginLayoutLazy.value
    val headerView: View get() = headerLazy.value

}
