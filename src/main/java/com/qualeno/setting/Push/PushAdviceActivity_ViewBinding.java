/*
 * Connects PushAdviceActivity's annotated fields to views in its layout. The constructor finds
 * each view by id under a source view, checks its type, and writes it into the activity's field;
 * it then fills the views list with the same ten switches. unbind clears those fields and can run
 * only once per binding.
 */
package com.qualeno.setting.Push;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class PushAdviceActivity_ViewBinding implements Unbinder {
    private PushAdviceActivity target;

    /**
     * Without an explicit source view the lookup starts at the window's decor view, so the layout
     * must already be set on the activity.
     */
    public PushAdviceActivity_ViewBinding(PushAdviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushAdviceActivity_ViewBinding(PushAdviceActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", SettingItemView.class);
        target.marketChina = Utils.findRequiredViewAsType(source, R.id.marketChina, "field 'marketChina'", SettingItemView.class);
        target.marketWorld = Utils.findRequiredViewAsType(source, R.id.marketWorld, "field 'marketWorld'", SettingItemView.class);
        target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", SettingItemView.class);
        target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", SettingItemView.class);
        target.currecy = Utils.findRequiredViewAsType(source, R.id.currecy, "field 'currecy'", SettingItemView.class);
        target.china = Utils.findRequiredViewAsType(source, R.id.china, "field 'china'", SettingItemView.class);
        target.ameriaca = Utils.findRequiredViewAsType(source, R.id.ameriaca, "field 'ameriaca'", SettingItemView.class);
        target.japen = Utils.findRequiredViewAsType(source, R.id.japen, "field 'japen'", SettingItemView.class);
        target.europe = Utils.findRequiredViewAsType(source, R.id.europe, "field 'europe'", SettingItemView.class);
        // The same ten switches are found again in @BindViews order, so index 0 is news and index
        // 9 is europe. Each required lookup returns a view or throws, so the list always holds ten
        // entries.
        target.views = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.news, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.marketChina, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.marketWorld, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.exchange, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.goods, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.currecy, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.china, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.ameriaca, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.japen, "field 'views'", SettingItemView.class), 
            Utils.findRequiredViewAsType(source, R.id.europe, "field 'views'", SettingItemView.class));
    }

    /**
     * Clearing the fields releases the activity's view references once the layout is gone.
     */
    @Override
    public void unbind() {
        PushAdviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // running again.
        this.target = null;

        target.titlebar = null;
        target.news = null;
        target.marketChina = null;
        target.marketWorld = null;
        target.exchange = null;
        target.goods = null;
        target.currecy = null;
        target.china = null;
        target.ameriaca = null;
        target.japen = null;
        target.europe = null;
        target.views = null;
    }
}
