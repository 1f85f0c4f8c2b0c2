package me.wangyuwei.thoth.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row built in code: inflates getLayoutRes against parent without attaching it, then lets
 * the subclass look up its views in initViews; bind fills them for one item.
 */
public abstract class BaseItemView<T> {

    private final Context context;
    private final View rootView;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, ViewGroup parent) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        initViews();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews();

    public abstract void bind(T data);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }
}
