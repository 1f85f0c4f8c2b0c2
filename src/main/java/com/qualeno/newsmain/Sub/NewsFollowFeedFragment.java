/*
 * Shows one of three states for the follow feed: not logged in, logged in with no follows, or
 * logged in with follows. Each state has its own ViewStub, which is inflated on first use.
 * doInitSubViews binds the stubs, registers for three event codes, then checks login. When logged
 * out it shows the not-logged-in view directly, and otherwise it calls the presenter's
 * loadFollowState. Each show method makes its own view visible and hides whichever of the other
 * two have been inflated. Events re-run the login check or switch straight to the no-follow state,
 * and the registration is undone in onDestroy.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.customView.BreakNewsView;
import com.caldatix.global.model.BreakNewsEntity;
import com.qualeno.account.Manager.AccountEvents;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.presenter.FollowFeedPresenter;
import com.qualeno.newsmain.Sub.view.FollowFeedStateView;
import com.qualeno.newsmain.Sub.widget.LoginAndHasFollowUserView;
import com.qualeno.newsmain.Sub.widget.LoginButNoFollowUserView;
import com.qualeno.newsmain.Sub.widget.NotLoginView;

public class NewsFollowFeedFragment extends BaseMvpFragment implements EventListener, FollowFeedStateView {
    @BindView(R.id.not_login)
    ViewStub notLogin;
    @BindView(R.id.login_but_no_follow_user)
    ViewStub loginButNoFollowUser;
    @BindView(R.id.login_and_has_follow_user)
    ViewStub loginAndHasFollowUser;

    /**
     * Each stays null until its stub is inflated. The show methods hide only the non-null ones,
     * and onDetach sets all three back to null.
     */
    NotLoginView notLoginView;
    LoginButNoFollowUserView loginButNoFollowView;
    LoginAndHasFollowUserView loginAndHasFollowView;
    BreakNewsView breakNewsView;

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_follow_feed;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createFollowFeedPresenter();
    }

    protected FollowFeedPresenter createFollowFeedPresenter() {
        return new FollowFeedPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);

        // Binding comes first because every event path ends in a show method that reads the stub
        // fields.
        EventDispatcher.getInstance().register(this,
                new int[]{EventCodes.FOLLOW_CHANGED, EventCodes.NO_FOLLOW_USER, AccountEvents.LOGIN_CHANGED});

        checkLoginState();

    }

    /**
     * Login is checked locally first, so a logged-out user never triggers a presenter load.
     */
    private void checkLoginState() {
        if (!AccountManager.getInstance().isLogin()) {
            showNotLogin();
            return;
        }
        ((FollowFeedPresenter) presenter).loadFollowState();
    }

    @Override
    public void showLoginButNoFollow() {

        // A ViewStub leaves its parent once inflated and cannot be inflated again, so the inflated
        // view is cached and the stub is used only while the field is null.
        if (loginButNoFollowView == null) {
            loginButNoFollowView = (LoginButNoFollowUserView) loginButNoFollowUser.inflate();
        }

        loginButNoFollowView.setVisibility(View.VISIBLE);
        loginButNoFollowView.refreshCompleted();
        // Data is fetched again every time this state is shown, not only on first inflation.
        loginButNoFollowView.getData();

        if (notLoginView != null) {
            notLoginView.setVisibility(View.GONE);
        }

        if (loginAndHasFollowView != null) {
            loginAndHasFollowView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNotLogin() {
        // Only this show method catches exceptions; a failure while inflating or switching is
        // printed and whatever was visible stays.
        try {

            if (notLoginView == null) {
                notLoginView = (NotLoginView) notLogin.inflate();
            }

            notLoginView.setVisibility(View.VISIBLE);

            if (loginButNoFollowView != null) {
                loginButNoFollowView.setVisibility(View.GONE);
            }

            if (loginAndHasFollowView != null) {
                loginAndHasFollowView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginAndHasFollow() {

        if (loginAndHasFollowView == null) {
            loginAndHasFollowView = (LoginAndHasFollowUserView) loginAndHasFollowUser.inflate();
        }
        loginAndHasFollowView.setVisibility(View.VISIBLE);
        // As in the no-follow state, data is fetched again on every show.
        loginAndHasFollowView.getData();

        if (loginButNoFollowView != null) {
            loginButNoFollowView.setVisibility(View.GONE);
        }


        if (notLoginView != null) {
            notLoginView.setVisibility(View.GONE);
        }


    }

    @Override
    public void showBreakNews(BreakNewsEntity breakNewsEntity) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once these are null, the next show call inflates through the stub field again, so that
        // stub must come from a freshly bound layout.
        loginAndHasFollowView = null;
        notLoginView = null;
        loginButNoFollowView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doInitSubViews; until this runs, events keep reaching
        // onEvent.
        EventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onEvent(int code, Object... data) {
        // FOLLOW_CHANGED and LOGIN_CHANGED both re-run the full login check, while NO_FOLLOW_USER
        // skips the presenter and shows the no-follow view at once.
        if (code == EventCodes.FOLLOW_CHANGED) {
            checkLoginState();
        } else if (code == EventCodes.NO_FOLLOW_USER) {
            showLoginButNoFollow();
        } else if (code == AccountEvents.LOGIN_CHANGED) {
            checkLoginState();
        }
    }
}
