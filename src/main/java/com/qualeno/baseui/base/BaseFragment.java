package com.qualeno.baseui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qualeno.baseui.holder.ViewHolder;
import com.qualeno.baseui.manager.PageStateLayout;

/**
 * Fragment base with the same hooks as BaseActivity. The presenter is made in the first onCreate;
 * each onDestroy parts it from this fragment and each onCreate gives it back. The views are rebuilt
 * in every onCreateView, and onViewCreated then runs doInitSubViews, doInitData and doAfter.
 */
public abstract class BaseFragment<V, T extends WeakHolder<V>> extends Fragment
        implements ViewLifecycle, View.OnClickListener {

    protected T mPresenter;
    protected PageStateLayout viewManager;
    protected ViewHolder mViewQuery;
    private ViewGroup container;
    private boolean lastVisible;
    protected boolean isVisibleToUser = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page its pager removes and adds again (the same fragment) keeps its presenter, which
        // onDestroy parted from the view: an answer it still awaits reaches the page made again.
        if (mPresenter == null) {
            mPresenter = (T) doGetPresenter();
        }
        if (mPresenter != null) {
            mPresenter.setReference((V) this);
        }
        doBefore(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        viewManager = new PageStateLayout(getContext(), doGetContentViewId(), container);
        View rootView = getRealContentView();
        mViewQuery = new ViewHolder().setRootView(rootView).setClickListener(this);
        return rootView;
    }

    /**
     * The hooks run once the view is the fragment's, so that getView() and the layout's view
     * properties (view.findViewById) reach it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doInitSubViews(view);
        doInitData();
        doAfter();
    }

    protected WeakHolder doGetPresenter() {
        return null;
    }

    /**
     * The fragment's view; by default the page-state root showing the inflated layout.
     */
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doBefore(Bundle bundle) {
    }

    @Override
    public int doGetContentViewId() {
        return 0;
    }

    @Override
    public void doInitSubViews(View rootView) {
    }

    @Override
    public void doInitData() {
    }

    @Override
    public void doAfter() {
    }

    @Override
    public ViewGroup doViewGroupRoot() {
        return container;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Lets the host pass a back press to this page first; true means it was handled here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }

    /**
     * Removes this fragment from the manager that holds it.
     */
    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Visible means resumed, not hidden, selected in its pager, and inside a visible parent.
     */
    public boolean le_visibleToUser() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).le_visibleToUser();
        }
        return parent == null || (parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    /**
     * Called whenever the result of le_visibleToUser changes.
     */
    protected void visibleChange(boolean visible) {
    }

    private void checkVisible() {
        boolean visible = le_visibleToUser();
        if (visible != lastVisible) {
            lastVisible = visible;
            visibleChange(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        checkVisible();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.clear2();
        }
        super.onDestroy();
    }
}
