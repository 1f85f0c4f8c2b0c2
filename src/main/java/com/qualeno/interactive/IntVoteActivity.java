/*
 * Hosts one vote: the presenter built from the intent extras loads an InteractiveEntity, and
 * onInteractiveReady configures the header, the options list and the submit button from it.
 * Selecting options changes the adapter's selected-id set, which re-evaluates whether submitting
 * is allowed. Submitting joins the selected ids and hands them to the presenter. Once the user has
 * voted, the same button and the title bar's second right button both open a share poster for the
 * loaded entity. Pull-to-refresh and first display both call the presenter's load, so every reload
 * passes through onInteractiveReady again.
 */
package com.qualeno.interactive;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.preferences.TitleBarColorHelper;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.interactive.adapter.IntVoteAdapter;
import com.qualeno.interactive.contract.InteractiveView;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.model.VoteListEntity;
import com.qualeno.interactive.presenter.InteractivePresenter;
import com.qualeno.interactive.share.SharePosterHelper;
import com.qualeno.interactive.widget.IntVoteHeaderView;

public class IntVoteActivity extends BaseActivity implements InteractiveView {

    @BindView(R2.id.ptrLayout)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    @BindView(R2.id.submitTv)
    TextView submitTv;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    /**
     * Inner list of the pull-to-refresh wrapper; adapter, header and scroll listener are all
     * attached to it rather than to the wrapper.
     */
    private CustomRecycleView customRecycleView;
    private IntVoteAdapter voteAdapter;
    private IntVoteHeaderView headerView;

    /**
     * Null until the first onInteractiveReady; updateSubmitButton and the share helper read it, so
     * neither does anything useful before data arrives.
     */
    private InteractiveEntity interactiveEntity;

    /**
     * Created lazily on the first share click and reused afterwards.
     */
    private SharePosterHelper voteShareHelper;

    @Override
    protected WeakHolder doGetPresenter() {
        // The casts of mPresenter elsewhere in this class assume it is an InteractivePresenter, so
        // this must keep returning that type.
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binding must come first, because every later step here dereferences the bound views.
        ButterKnife.bind(this, rootView);
        setStatusBarTranslucentCompat();
        titleBar.setBackground(AlphaDrawable.createDefault());
        customRecycleView = ptrRecyclerView.getCustomRecycleView();
        voteAdapter = new IntVoteAdapter();
        headerView = new IntVoteHeaderView(customRecycleView);
        // The header is registered with the adapter before the adapter is attached, so it shows as
        // the first row.
        voteAdapter.addHeader(headerView.getView());
        // The vote list is loaded in one piece, so no load-more paging is enabled.
        customRecycleView.setIsEndless(false);
        customRecycleView.setAdapter(voteAdapter);
        bindListeners();
    }

    private void bindListeners() {
        ptrRecyclerView.setRefreshListener(this::reloadData);
        voteAdapter.getSelectedIds().setOnChangeListener(this::updateSubmitButton);
        submitTv.setOnClickListener(this::submitVote);
        customRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fade distance is 210 dp minus 65 dp, that is 145 dp converted to pixels for
                // the current screen density.
                super.onScrolled(recyclerView, dx, dy);
                // title bar fades in over the header height minus the bar height
                TitleBarColorHelper.applyScrollAlpha(recyclerView, DensityUtils.dpToPx(210.0F) - DensityUtils.dpToPx(65.0F), titleBar, IntVoteActivity.this);
            }

        });
    }

    private void reloadData() {
        ((InteractivePresenter) mPresenter).load();
    }

    /**
     * Only toggles the enabled state when data is loaded, the user has not voted, and a non-ended
     * vote exists; if the vote object is null the button is left as it was.
     */
    private void updateSubmitButton() {
        int selectSize = voteAdapter.getSelectedIds().size();
        if (interactiveEntity == null || interactiveEntity.isAlreadyVote()) {
            return;
        }
        if (interactiveEntity.vote != null && !interactiveEntity.vote.isVoteEnd()) {
            // For example, deselecting the last option gives size 0 and disables submitting again.
            if (selectSize > 0) {
                submitTv.setEnabled(true);
            } else {
                submitTv.setEnabled(false);
            }
        }
    }


    /**
     * Runs only when the account check returns true; otherwise nothing is sent.
     */
    private void submitVote(View view) {
        AccountManager accountHelper = AccountManager.getInstance();
        if (accountHelper.checkLoginAndNavigate(this, true, null)) {
            StringBuilder idStr = new StringBuilder();
            // Ids are joined with commas, e.g. "3" and "7" build "3,7," and the trailing comma is
            // cut to give "3,7".
            for (String id : voteAdapter.getSelectedIds()) {
                idStr.append(id).append(",");
            }
            // With no selection the builder stays empty and an empty string is passed on.
            if (!TextUtils.isEmpty(idStr)) {
                idStr = new StringBuilder(idStr.substring(0, idStr.length() - 1));
            }
            ((InteractivePresenter) mPresenter).loadInteractiveByIds(idStr.toString());
        }

    }

    @Override
    public int doGetContentViewId() {
        return R.layout.interactive_activity_vote;
    }

    protected InteractivePresenter createPresenter() {
        // Presenter receives the launch extras, which it needs in order to know which interactive
        // to load.
        return new InteractivePresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((InteractivePresenter) mPresenter).load();
    }

    @Override
    public void onInteractiveReady(InteractiveEntity interactiveEntity) {
        this.interactiveEntity = interactiveEntity;
        ptrRecyclerView.onRefreshComplete();
        // An already-voted entity turns the button into a share action by replacing the submitVote
        // listener.
        if (interactiveEntity.isAlreadyVote()) {
            submitTv.setEnabled(true);
            submitTv.setText(ResourceUtils.getString(R.string.theme_share_vote));
            submitTv.setOnClickListener(this::onAlreadyVotedClick);
        } else {
            // An ended vote disables the button; in the remaining case only the text is set and
            // the enabled state follows updateSubmitButton.
            if (interactiveEntity.vote != null && interactiveEntity.vote.isVoteEnd()) {
                submitTv.setText(ResourceUtils.getString(R.string.theme_vote_is_end));
                submitTv.setEnabled(false);
            } else {
                submitTv.setText(ResourceUtils.getString(R.string.theme_submit_vote));
            }
        }

        headerView.bindEntity(interactiveEntity);
        titleBar.setTitle(interactiveEntity.title);
        VoteListEntity voteListEntity = interactiveEntity.getVoteData();
        // Only the exact type string "single" switches the list to single choice; any other value
        // allows several choices.
        voteAdapter.setSingleChoice(TextUtils.equals(voteListEntity.type, "single"));
        // Result counts become visible once the user has voted or voting is over, while clicks are
        // blocked only in the ended case.
        voteAdapter.setVoteVisible(interactiveEntity.isAlreadyVote() || (interactiveEntity.vote != null && interactiveEntity.vote.isVoteEnd()));
        voteAdapter.setClickDisabled(interactiveEntity.vote != null && interactiveEntity.vote.isVoteEnd());
        voteAdapter.setData(voteListEntity.getResults());
        titleBar.setRightBtn2OnclickListener(this::onRightBtnClick);
    }

    private void onAlreadyVotedClick(View view) {
        showShareDialog();
    }

    private void onRightBtnClick(View view) {
        showShareDialog();
    }

    private void showShareDialog() {
        if (voteShareHelper == null) {
            voteShareHelper = new SharePosterHelper(this);
        }
        // The entity is set on every call, so a reused helper always shares the most recently
        // loaded data.
        voteShareHelper.setInteractive(interactiveEntity);
        voteShareHelper.onShareClick();
    }

}
