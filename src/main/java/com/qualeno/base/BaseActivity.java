package com.qualeno.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * The older version's base screen: shows the layout getLayoutId names, then lets initView look up and set up its
 * views.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    /** Called once the layout is shown; subclasses look up their views here and call this first. */
    public void initView() {
    }
}
