/*
 * Resolves each dialog setting from the DialogAttributes annotation on the fragment's runtime
 * class when one is present, and otherwise from the fragment's overridable getters or fixed
 * defaults. An annotation replaces every fallback at once: once it exists, no getter override is
 * consulted for any setting. Style, layout and animation names are turned into ids through
 * ResourceUtils, which needs the fragment's context, so these getters need an attached fragment.
 */
package com.obvilin.dialoglib.config;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.obvilin.dialoglib.R;
import com.obvilin.dialoglib.annotation.DialogAttributes;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.dialoglib.util.ResourceUtils;
import com.obvilin.dialoglib.util.ScreenUtils;

public class DialogConfig {
    private DialogAttributes attributes;
    private BaseDialogFragment fragment;

    public DialogConfig(BaseDialogFragment fragment) {
        attributes = fragment.getClass().getAnnotation(DialogAttributes.class);
        this.fragment = fragment;
    }

    public int getStyleRes() {
        if (attributes != null) {
            // A name that cannot be resolved yields 0.
            return ResourceUtils.getResourceId(fragment.getContext(), "style", attributes.style());
        }
        return fragment.getStyleRes();
    }

    public int getLayoutRes() {
        if (attributes != null) {
            return ResourceUtils.getResourceId(fragment.getContext(), "layout", attributes.layout());
        }
        return fragment.getLayoutRes();
    }

    public int getGravity() {
        if (attributes != null) {
            return attributes.gravity();
        }
        return fragment.getGravity();
    }

    public boolean isCancelable() {
        if (attributes != null) {
            return attributes.cancelable();
        }
        return true;
    }

    public int getSoftInputMode() {
        if (attributes != null) {
            return attributes.softInputMode();
        }
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public int getWidth() {
        if (attributes != null) {
            if (attributes.widthPercent() > 0) {
                // Multiplying before dividing keeps integer precision; for example 80 percent of a
                // 1080-pixel screen gives 1080 * 80 / 100 = 864.
                return ScreenUtils.getScreenWidth(fragment.getContext()) * attributes.widthPercent() / 100;
            }
            // MATCH_PARENT with a margin: screen width minus the margin in dp
            if (attributes.width() == -1 && attributes.margin() > 0) {
                // For example a margin of 20 dp at density 2.75 on a 1080-pixel screen gives 1080
                // - 55 = 1025.
                return ScreenUtils.getScreenWidth(fragment.getContext()) - ScreenUtils.dpToPx(attributes.margin(), fragment.getContext());
            }
            return attributes.width();
        }
        return fragment.getWidth();
    }

    public int getHeight() {
        if (attributes != null) {
            return attributes.height();
        }
        return fragment.getHeight();
    }

    public float getDimAmount() {
        return attributes != null ? attributes.dimAmount() : -1f;
    }

    public int getWindowAnimations() {
        if (attributes == null || TextUtils.isEmpty(attributes.animation())) {
            return getDefaultAnimations();
        } else {
            return ResourceUtils.getResourceId(fragment.getContext(), "style", attributes.animation());
        }
    }

    private int getDefaultAnimations() {
        int gravity = getGravity();
        // Gravity is compared exactly, so combined flags such as BOTTOM | CENTER_HORIZONTAL fall
        // to the else branch, which also gives the bottom-bar animation; only exact CENTER gets
        // the scale animation.
        if (gravity == Gravity.BOTTOM) {
            return R.style.anim_menu_bottombar;
        } else if (gravity == Gravity.CENTER) {
            return R.style.anim_menu_center_scale;
        } else {
            return R.style.anim_menu_bottombar;
        }
    }
}
