/*
 * Wires UserViewHolder's two annotated fields to the views with matching ids under the given
 * source view, and clears them again on unbind.
 */
package com.qualeno.find.Main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.find.R;
import com.qualeno.global.customView.SettingItemView;

public class UserAdapter$UserViewHolder_ViewBinding implements Unbinder {
    private UserAdapter.UserViewHolder holder;

    /**
     * Each lookup is required and typed, so a missing id or a view of the wrong class fails at
     * construction time.
     */
    public UserAdapter$UserViewHolder_ViewBinding(UserAdapter.UserViewHolder holder, View source) {
        this.holder = holder;
        holder.settingItemView = Utils.findRequiredViewAsType(source, R.id.settingItem, "field 'settingItemView'", SettingItemView.class);
        holder.userRedDot = Utils.findRequiredViewAsType(source, R.id.userRedDot, "field 'userRedDot'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserAdapter.UserViewHolder localHolder = holder;
        if (localHolder == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        localHolder.settingItemView = null;
        localHolder.userRedDot = null;
    }
}
