package com.qualeno.baseui.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualeno.baseui.customView.ErrorStateView;
import com.qualeno.baseui.customView.LoadingStateView;
import com.qualeno.baseui.customView.StateViewFactory;
import com.qualeno.helper.utils.error.ErrorCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("all")
public class PageStateLayout implements View.OnClickListener {
    private RelativeLayout root;
    private RelativeLayout.LayoutParams layoutParams;
    private Context context;
    private int layoutId;
    private View contentView;

    private View errorView;
    private View retryView;

    private View.OnClickListener clickListener;
    private ViewGroup container;

    public PageStateLayout(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PageStateLayout(Context context, int layoutId, ViewGroup container) {
        this.context = context;
        this.layoutId = layoutId;
        this.container = container;
        root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The root, showing the inflated layout.
     */
    public View getContentView() {
        return showContent();
    }

    /**
     * Shows the empty view for ErrorCode.EMPTY and the network-error view, which retries on a tap,
     * for any other code. Each is built once and shown again on later calls.
     */
    public View showState(int code) {
        int tag = ErrorCode.EMPTY == code ? StateType.EMPTY : StateType.ERROR;
        if (!showOnlyTag(tag)) {
            StateViewFactory factory = new StateViewFactory(root);
            View view;
            if (tag == StateType.EMPTY) {
                view = factory.getEmptyView();
            } else {
                view = retryView = factory.getErrorView();
                retryView.setOnClickListener(this);
            }
            view.setTag(tag);
            root.addView(view, getLayoutParams());
        }
        return root;
    }

    public View showEmpty() {
        return showState(ErrorCode.EMPTY);
    }

    public View showNoNetwork() {
        return showState(ErrorCode.ERROR);
    }

    /**
     * Shows the children whose tag equals index and hides all the others. It returns whether one
     * matched. Every child must have an Integer tag, or unboxing throws.
     */
    private boolean showOnlyTag(@StateType int index) {
        int count = root.getChildCount();
        boolean exit = false;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = root.getChildAt(i);
                if (view != null) {
                    int tag = (int) view.getTag();
                    if (index == tag) {
                        exit = true;
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
        return exit;
    }


    /**
     * A single params instance is shared by all state children.
     */
    private RelativeLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return layoutParams;
    }

    public View showLoading() {
        if (!showOnlyTag(StateType.LOADING)) {
            LoadingStateView view = new LoadingStateView(root);
            View loadingView = view.getView();
            loadingView.setTag(StateType.LOADING);
            root.addView(loadingView, getLayoutParams());
        }
        return root;
    }

    /**
     * Once a CONTENT child exists it is re-shown, not re-inflated. Inflating against the container
     * gives layout params derived from the container without attaching to it.
     */
    public View showContent() {
        if (!showOnlyTag(StateType.CONTENT)) {
            if (container == null) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(layoutId, container, false);
            }
            contentView.setTag(StateType.CONTENT);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            root.addView(contentView, getLayoutParams());
        }
        return root;
    }

    /**
     * Inflates once and does not add the view to root. A later showContent still inflates its own
     * copy if no CONTENT child is in root.
     */
    public View inflateContent() {
        if (contentView == null) {
            if (container == null) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(layoutId, container, false);
            }
            contentView.setTag(StateType.CONTENT);
        }
        return contentView;
    }

    /**
     * The content view alone, without the state root around it, for a screen whose content never
     * shows a loading or error state.
     */
    public View getWithOutParentView() {
        return inflateContent();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnRetryListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setRetryClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setOnRetryClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setOnReloadClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setRetryListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    /** The root, showing the inflated layout (as getContentView). */
    public View getContainerView() {
        return getContentView();
    }

    public void showLoadError() {
        showError();
    }

    public View showStatusView(int code) {
        return showState(code);
    }

    public View showStatus(int code) {
        return showState(code);
    }

    public View showContentView() {
        return showContent();
    }

    public void showErrorView() {
        showError();
    }

    public View showLoadingView() {
        return showLoading();
    }

    public View showEmptyView() {
        return showEmpty();
    }

    public View showNetErrorView() {
        return showNoNetwork();
    }

    public View showNetError() {
        return showNoNetwork();
    }

    public View showNetworkError() {
        return showNoNetwork();
    }

    public void showLoadFailed() {
        showError();
    }

    /** Ends the loading state by showing the content. */
    public void dismissLoading() {
        showContent();
    }

    /**
     * A tap on the network-error view shows the loading view and hands the tap to the listener.
     */
    @Override
    public void onClick(View v) {
        if (v == retryView) {
            if (clickListener != null) {
                showLoading();
                clickListener.onClick(retryView);
            }
        }
    }

    /**
     * Lays the load-failed view over the root without hiding the others; the next showContent,
     * showLoading or showState hides it. An existing one is moved to the end, and one is created
     * on first use.
     */
    /** The error state of a failed load with that error code. */
    public View showError(int code) {
        return showState(code);
    }

    public void showError() {
        int count = root.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = root.getChildAt(i);
                int tag = (int) view.getTag();
                if (StateType.FAILED == tag) {
                    errorView = view;
                    root.removeView(errorView);
                    break;
                }
            }
        }

        if (errorView == null) {
            ErrorStateView view = new ErrorStateView(root);
            errorView = view.getView();
            errorView.setTag(StateType.FAILED);
        }
        errorView.setVisibility(View.VISIBLE);
        ViewGroup parent = (ViewGroup) errorView.getParent();
        if (parent != null) {
            parent.removeView(errorView);
        }
        root.addView(errorView, getLayoutParams());
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StateType {
        int CONTENT = 0;
        int EMPTY = 1;
        int ERROR = 2;
        int LOADING = 3;
        int FAILED = 4;
    }
}
