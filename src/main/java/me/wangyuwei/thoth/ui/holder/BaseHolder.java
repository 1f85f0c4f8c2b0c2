/*
 * Base for view holders that inflate their own layout. The constructor inflates getLayoutRes()
 * without attaching it and then calls setupView; bind fills the view with data later. Both
 * abstract methods run inside this constructor, before subclass fields are initialized, so they
 * should rely only on the context and the inflated view.
 */
package me.wangyuwei.thoth.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder<T> {

    private View view;
    private Context context;

    public Context getContext(){
        return context;
    }

    public BaseHolder(Context context) {
        this(context, null);
    }

    public BaseHolder(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attach false, parent only supplies layout params; with the one-argument
        // constructor, parent is null and the root's layout_* attributes are dropped.
        view = inflater.inflate(getLayoutRes(), parent, false);
        setupView();
    }

    protected abstract void setupView();

    protected abstract int getLayoutRes();

    public abstract void bind(T data);

    protected View findView(int id) {
        View v = getView().findViewById(id);
        return v;
    }

    public View getView() {
        return view;
    }
}
