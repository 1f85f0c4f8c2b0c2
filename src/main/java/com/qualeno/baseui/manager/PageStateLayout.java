package com.qualeno.baseui.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualeno.baseui.customView.ErrorStateView;
import com.qualeno.baseui.customView.LoadingStateView;
import com.qualeno.baseui.customView.StateViewFactory;
import com.qualeno.helper.utils.status.ErrorCode;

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
    private View emptyView;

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
     * Despite its name, this shows the error/empty state view and not the inflated layout.
     */
    public View getContentView() {
        return showState(ErrorCode.ERROR);
    }

    /**
     * Both the empty and the error views carry the ERROR tag. Once either exists, later calls only
     * re-show it, even if the code asks for the other kind.
     */
    public View showState(int code) {
        if (!showOnlyTag(StateType.ERROR)) {
            StateViewFactory factory = new StateViewFactory(root);
            if (ErrorCode.EMPTY == code) {
                emptyView = factory.getEmptyView();
            } else {
                emptyView = factory.getErrorView();
                emptyView.setOnClickListener(this);
            }
            emptyView.setTag(StateType.ERROR);
            root.addView(emptyView, getLayoutParams());
        }
        return root;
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

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            if (clickListener != null) {
                showError();
                clickListener.onClick(emptyView);
            }
        }
    }

    /**
     * Adds the view tagged EMPTY on top of the root without hiding the others. An existing one is
     * moved to the end, and one is created on first use.
     */
    public void showError() {
        int count = root.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = root.getChildAt(i);
                int tag = (int) view.getTag();
                if (StateType.EMPTY == tag) {
                    errorView = view;
                    root.removeView(errorView);
                    break;
                }
            }
        }

        if (errorView == null) {
            ErrorStateView view = new ErrorStateView(root);
            errorView = view.getView();
            errorView.setTag(StateType.EMPTY);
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
    }
}
