/*
 * Lets the user choose whether rising prices are shown in green or red. The stored isGreenColor
 * flag decides which of two check-mark images is visible. Each click saves the new flag and posts
 * it on LiveDataBus, so SettingActivity can relabel its display row.
 */
package com.qualeno.setting.Main;

import android.view.View;
import android.widget.ImageView;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.setting.R;

/**
 * 设置面板中的"显示设置"页面 (展示涨跌色设置).
 */
public class ShowModeActivity extends BaseActivity {
    private ImageView redUpImage;
    private ImageView greenUpImage;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_showmode;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View rootView) {
        // These images are the check marks; doInitData and onClick always leave one visible and
        // the other invisible.
        redUpImage = (ImageView) mViewQuery.findView(R.id.red_up);
        greenUpImage = (ImageView) mViewQuery.findView(R.id.green_up);
    }

    @Override
    public void doInitData() {
        // onClick handles these two ids.
        mViewQuery.setClickListeners(new int[]{
                R.id.greenUp,
                R.id.redUp
        });

        // 是否使用绿色上涨
        final boolean isGreenColor = PreferenceUtils.getSpBoolean("config", "isGreenColor", false);
        // With nothing stored the flag reads false, so red-up is selected.
        if (isGreenColor) {
            greenUpImage.setVisibility(View.VISIBLE);
            redUpImage.setVisibility(View.INVISIBLE);
        } else {
            greenUpImage.setVisibility(View.INVISIBLE);
            redUpImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch updates the marks, saves and then posts, so a listener that reads the
        // preference sees the new value. Other ids are ignored.
        int id = v.getId();

        // 绿色上涨
        if (R.id.greenUp == id) {
            greenUpImage.setVisibility(View.VISIBLE);
            redUpImage.setVisibility(View.INVISIBLE);

            // 保存设置
            PreferenceUtils.putSpBoolean("config", "isGreenColor", true);

            // 通知其它界面更新
            LiveDataBus.getInstance().postUpdate(EventKeys.RISE_COLOR_CHANGED, true);
        }
        // 红色上涨
        else if (R.id.redUp == id) {
            greenUpImage.setVisibility(View.INVISIBLE);
            redUpImage.setVisibility(View.VISIBLE);

            // 保存设置
            PreferenceUtils.putSpBoolean("config", "isGreenColor", false);

            // 通知其它界面更新
            LiveDataBus.getInstance().postUpdate(EventKeys.RISE_COLOR_CHANGED, false);
        }
    }
}
