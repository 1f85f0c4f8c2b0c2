/*
 * Builds and drives a header view. The constructor inflates the layout, binds the annotated views,
 * wires click handlers and shows either the logged-in or the logged-out panel, each inflated
 * lazily from a ViewStub on first use. bindAccountInfo fills the avatar, name and three counters
 * from account data, and setIntegralEntity hands points data to MiddleView before refreshing the
 * check-in state. The check-in state comes from a SignInfoRequest whose result is written into
 * whichever panel is visible at that moment.
 */
package com.qualeno.find.Main.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelviza.router.Router;
import com.qualeno.account.main.LoginActivity;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.edit.EditUserDataActivity;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.Main.api.SignInfoRequest;
import com.qualeno.find.Main.model.IntegralEntity;
import com.qualeno.find.Main.model.UserSignEntity;
import com.qualeno.find.AppResources;
import com.qualeno.global.app.GlobalContext;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.helper.utils.navigation.NavigationRouter;
import com.qualeno.helper.utils.stat.EventTracker;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.webview.Template.FullScreenWebViewActivity;

public class HeaderViewDelegate implements View.OnClickListener {

    @BindView(2131492915)
    WscnImageView avatarIv;

    @BindView(2131493735)
    ViewStub unloginStub;
    /**
     * Null until the logged-out stub is first inflated. After that it is reused and only its
     * visibility changes, since a ViewStub can inflate only once.
     */
    RelativeLayout unloginLayout;
    @BindView(2131493208)
    ViewStub loginStub;
    /**
     * Follows the same lazy pattern as unloginLayout. nameText and introView are looked up from
     * this panel, so both stay null until it has been shown once.
     */
    RelativeLayout loginLayout;

    @BindView(2131492956)
    CountView collectionCountView;
    @BindView(2131493068)
    CountView followCountView;
    @BindView(2131492960)
    CountView commentCountView;

    TextView nameText;
    IconView introView;

    @BindView(2131493233)
    MiddleView middleView;

    /**
     * Last points data passed to setIntegralEntity. The check-in click handlers read it and do
     * nothing while it is null.
     */
    IntegralEntity integralEntity;

    private View rootView;
    /**
     * Request code passed when the profile editor is opened for a result.
     */
    private int requestCode = 2909;
    private Context context;
    /**
     * Sized URL of the avatar currently loaded, used to skip reloading the same image on repeat
     * binds. It is reset to empty when account data is cleared.
     */
    private String avatarUrl;

    private void updateLoginView() {
        if (!AccountManager.getInstance().isLogin()) {
            showUnloginLayout();
        } else {
            showLoginLayout();
        }
    }

    /**
     * Binding must happen before bindClickListeners and updateLoginView, because both dereference
     * the bound fields.
     */
    public HeaderViewDelegate(ViewGroup parent) {
        this.context = parent.getContext();
        rootView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.find_view_header, parent, false);
        ButterKnife.bind(this, rootView);
        bindClickListeners();
        updateLoginView();
    }

    private void bindClickListeners() {
        collectionCountView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        followCountView.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    /**
     * A null account means logged out: the counters drop to 0, the avatar gets resource 0 through
     * ImageLoader, and the cached URL is cleared so the next real account reloads its image.
     * showLoginLayout runs before nameText is used because that method is what assigns nameText.
     */
    public void bindAccountInfo(AccountInfoEntity accountInfo) {
        if (accountInfo == null) {
            showUnloginLayout();
            collectionCountView.setCount(0L);
            followCountView.setCount(0L);
            commentCountView.setCount(0L);
            ImageLoader.showImage(GlobalContext.getContext(), avatarIv, 0);
            avatarUrl = "";
        } else {
            showLoginLayout();
            String avatarUrlTmp = ImageUrlUtils.getSizedUrl(accountInfo.avatar, avatarIv);
            // For example, binding the same account twice yields the same sized URL, so the second
            // bind leaves the image alone.
            if (!TextUtils.equals(avatarUrl, avatarUrlTmp)) {
                ImageLoader.loadImage(avatarUrlTmp, avatarIv, 0, 2);
                avatarUrl = avatarUrlTmp;
            }
            nameText.setText(accountInfo.display_name);
            collectionCountView.setCount(accountInfo.save_count);
            followCountView.setCount(accountInfo.follow_theme_count);
            commentCountView.setCount(accountInfo.comment_count);

        }
    }

    private void showLoginLayout() {
        if (loginLayout == null) {
            // Runs only once. Inflating the stub replaces it in the hierarchy, so later calls
            // reuse loginLayout.
            loginLayout = (RelativeLayout) loginStub.inflate();
            loginLayout.setOnClickListener(this);
            nameText = ((TextView) (loginLayout.findViewById(AppResources.IdRes.screenNameTv)));
            introView = ((IconView) (loginLayout.findViewById(AppResources.IdRes.introTv)));
            // Check-in tap records the event, then opens the points page only when the login check
            // passes and points data has arrived. The URI is first mapped to the full-screen web
            // view.
            loginLayout.findViewById(AppResources.IdRes.sign_in_login).setOnClickListener(v -> {
                EventTracker.onEvent(loginLayout.getContext(), "checkin");
                if (AccountManager.getInstance().checkLogin(loginLayout.getContext(), true, null) && integralEntity != null) {
                    Router.map(integralEntity.uri, FullScreenWebViewActivity.class);
                    NavigationRouter.open(integralEntity.uri, loginLayout.getContext());
                }
            });//点击签到
        }
        if (unloginLayout != null) {
            unloginLayout.setVisibility(View.GONE);
        }
        // Called before the panel becomes visible; for a logged-in user this also starts a
        // sign-state refresh.
        setIntegralEntity(integralEntity);
        loginLayout.setVisibility(View.VISIBLE);
    }

    private void showUnloginLayout() {
        if (unloginLayout == null) {
            unloginLayout = (RelativeLayout) unloginStub.inflate();
            // Tapping the logged-out panel opens the login screen with isRegister set to true.
            unloginLayout.setOnClickListener((View v) -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRegister", true);
                ActivityNavigator.startActivity(context, LoginActivity.class, bundle);
            });
            unloginLayout.findViewById(AppResources.IdRes.sign_in_unlogin).setOnClickListener(v -> {
                EventTracker.onEvent(unloginLayout.getContext(), "checkin");
                if (AccountManager.getInstance().checkLogin(unloginLayout.getContext(), true, null) && integralEntity != null) {
                    Router.map(integralEntity.uri, FullScreenWebViewActivity.class);
                    NavigationRouter.open(integralEntity.uri, unloginLayout.getContext());
                }
            });//点击签到
        }
        if (loginLayout != null) {
            loginLayout.setVisibility(View.GONE);
        }
        setIntegralEntity(integralEntity);
        unloginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch sits behind checkLogin, so a tap never navigates here without passing it.
        // The logged-in panel and the avatar both open the profile editor, and that branch casts
        // context to an Activity.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            if (id == AppResources.IdRes.collectionCountView) {
                NavigationRouter.open("wscn://qualeno.com/mine/stars", context);
            } else if (id == AppResources.IdRes.commentCountView) {
                NavigationRouter.open("wscn://qualeno.com/mine/comment", context);
            } else if (id == AppResources.IdRes.followCountView) {
                String url = "wscn://qualeno.com/user/themes";
                // Adds flag=true to the themes URI before opening it.
                url = UrlUtils.appendParam(url, "flag", "true");
                NavigationRouter.open(url, context);
            } else if (id == AppResources.IdRes.loginLayout || id == AppResources.IdRes.avatarIv) {
                ActivityNavigator.startActivityForResult((Activity) context, EditUserDataActivity.class, requestCode);
            }
        }
    }

    /**
     * Stores the data even when it is null. It then either resets the logged-out panel to its
     * unsigned look or fetches the current sign state.
     */
    public void setIntegralEntity(IntegralEntity integralEntity) {
        middleView.bindIntegralData(integralEntity);
        this.integralEntity = integralEntity;
        if (!AccountManager.getInstance().isLogin()) {
            showUnsignedState();
        } else {
            loadSignInfo();
        }
    }

    /**
     * Both outcomes go to updateSignState. A failure passes null, so the score text is cleared and
     * the panel shows the not-signed look.
     */
    public void loadSignInfo() {
        new SignInfoRequest(new RequestCallback<UserSignEntity>() {
            @Override
            public void onSuccess(UserSignEntity result, boolean cache) {
                updateSignState(result);
            }

            @Override
            public void onFailure(int code, String message) {
                updateSignState((UserSignEntity) null);

            }
        }).start();
    }

    private void updateSignState(UserSignEntity result) {
        if (result != null) {
            // Fills the score into a format string from resources; without a result, the line is
            // emptied.
            introView.setText(String.format(ResourceUtils.getString(AppResources.StringRes.find_signed_score), result.score));
        } else {
            introView.setText("");
        }
        // Only the panel visible at this point is updated. If neither panel is visible, nothing
        // beyond the score text changes.
        if (loginLayout != null && loginLayout.getVisibility() == View.VISIBLE) {
            // The signed look needs both a result and is_sign true; anything else shows the
            // sign-in prompt.
            if (result != null && result.is_sign) {
                ((TextView) (loginLayout.findViewById(AppResources.IdRes.sign_in_text))).setText(ResourceUtils.getString(AppResources.StringRes.find_already_signed_in));
                ((ImageView) (loginLayout.findViewById(AppResources.IdRes.sign_in_logo))).setImageResource(AppResources.DrawableRes.signed_in);
            } else {
                ((TextView) (loginLayout.findViewById(AppResources.IdRes.sign_in_text))).setText(ResourceUtils.getString(AppResources.StringRes.sign_in));
                ((ImageView) (loginLayout.findViewById(AppResources.IdRes.sign_in_logo))).setImageResource(AppResources.DrawableRes.unsigned_in);
            }
        } else if (unloginLayout != null && unloginLayout.getVisibility() == View.VISIBLE) {
            // Applies the same rule to the logged-out panel.
            if (result != null && result.is_sign) {
                ((TextView) (unloginLayout.findViewById(AppResources.IdRes.sign_in_text))).setText(ResourceUtils.getString(AppResources.StringRes.find_already_signed_in));
                ((ImageView) (unloginLayout.findViewById(AppResources.IdRes.sign_in_logo))).setImageResource(AppResources.DrawableRes.signed_in);
            } else {
                ((TextView) (unloginLayout.findViewById(AppResources.IdRes.sign_in_text))).setText(ResourceUtils.getString(AppResources.StringRes.sign_in));
                ((ImageView) (unloginLayout.findViewById(AppResources.IdRes.sign_in_logo))).setImageResource(AppResources.DrawableRes.unsigned_in);
            }
        }

    }

    /**
     * Writes straight to unloginLayout, so it relies on that panel having been inflated earlier.
     */
    private void showUnsignedState() {
        ((ImageView)( unloginLayout.findViewById(AppResources.IdRes.sign_in_logo))).setImageResource(AppResources.DrawableRes.unsigned_in);
        ((TextView) (unloginLayout.findViewById(AppResources.IdRes.sign_in_text))).setText(ResourceUtils.getString(AppResources.StringRes.sign_in));
    }

}
