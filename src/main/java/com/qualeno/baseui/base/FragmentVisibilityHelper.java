/*
 * Bridges a BaseFragment to a FragmentVisibleDelegate and reports page show and hide events to
 * PageTracker, but only for fragment classes carrying PageAnnotation. Several PageStateView
 * methods are used as lifecycle signals: showContent calls the delegate's onCreate, hideLoading
 * its onResume, showNoNetwork its onPause, and the loading and empty setters set visibility to the
 * user. The delegate calls back into onVisibleToUserChanged, which keeps a visible flag so that
 * repeated true events send one show.
 */
package com.qualeno.baseui.base;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.qualeno.taotie.PageTracker;
import com.qualeno.taotie.annotation.PageAnnotation;
import com.qualeno.taotie.fragment.FragmentVisibleDelegate;

/**
 * Description:
 * 添加注解页面的帮助类
 */
public class FragmentVisibilityHelper implements PageStateView, FragmentVisibleDelegate.Callback {
    private String tag = "TaotieFragmentHelper";
    private FragmentVisibleDelegate delegate;
    private BaseFragment fragment;
    /**
     * Last visibility passed in for an annotated fragment; blocks a second show while already
     * visible.
     */
    private boolean visible = false;

    public FragmentVisibilityHelper(BaseFragment fragment) {
        delegate = new FragmentVisibleDelegate(fragment, this);
        this.fragment = fragment;
        Log.i(tag, "init");
    }

    @Override
    public boolean isWaitingShowToUser() {
        return delegate.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        delegate.setWaitingShowToUser(waitingShowToUser);
    }

    /**
     * A show is sent only on a false-to-true change, but a hide is sent on every false; true,
     * true, false, false gives one show and two hides. invokeInResumeOrPause is not read.
     * Exceptions are printed, and if one is thrown the flag keeps its old value.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        try {
            // Unannotated fragments return before the flag is set, so visible stays false for
            // them.
            if (!hasTaotieAnnotation()) return;
            if (isVisibleToUser) {
                if (!visible) {
                    Log.i(tag, "onVisibleToUserChanged:true  :fragmentName:" + fragment.getClass().getName());
                    PageTracker.onPageShow(fragment);
                }
            } else {
                PageTracker.onPageHide(fragment);
                Log.i(tag, "onVisibleToUserChanged:false  :fragmentName:" + fragment.getClass().getName());
            }
            visible = isVisibleToUser;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows parent fragments recursively to the topmost one; a fragment without a parent returns
     * itself.
     */
    private Fragment findRootFragment(Fragment childFragment) {
        if (childFragment.getParentFragment() == null) {
            return childFragment;
        } else {
            return findRootFragment(childFragment.getParentFragment());
        }
    }


    /**
     * 判断标签是否存在
     **/
    private boolean hasTaotieAnnotation() {
        return fragment.getClass().getAnnotation(PageAnnotation.class) != null;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void setLoadingVisible(boolean visible) {
        this.delegate.setVisibleToUser(visible);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Inverted: showing the empty view marks the page not visible to the user, and hiding it
        // marks it visible.
        this.delegate.setVisibleToUser(!visible);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNoNetwork() {
        delegate.onPause();
        Log.i(tag, "fragmentName" + fragment.getClass().getName() + ":onPause    visible:" + fragment.getUserVisibleHint());
    }

    @Override
    public void showContent() {
        this.delegate.onCreate();
        Log.i(tag, "fragmentName" + fragment.getClass().getName() + ":onCreate");
    }

    @Override
    public void hideLoading() {
        Fragment parent = findRootFragment(this.fragment);
        Log.i(tag, "parentFragmentName" + parent.getClass().getName() + ":onResume   hidden:" + parent.isHidden());
        // If the topmost ancestor is hidden, the delegate gets no onResume from this call.
        if (parent.isHidden()) {
            return;
        }
        delegate.onResume();
        Log.i(tag, "fragmentName" + fragment.getClass().getName() + ":onResume   visible:" + fragment.getUserVisibleHint());
    }

    @Override
    public void hideEmpty() {

    }
}
