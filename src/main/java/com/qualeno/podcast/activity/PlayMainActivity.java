/*
 * Works as a pass-through screen. After the base setup it asks ActivityStack for the main
 * activity, then runs AppInitHelper.init. If no main activity was found, it opens a class loaded
 * by name through reflection, and any failure there is only printed. In every case the activity
 * then finishes itself, so it never stays on the stack.
 */
package com.qualeno.podcast.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.podcast.R;

public class PlayMainActivity extends BaseActivity {

    @Override
    public int doGetContentViewId() {
        return R.layout.podcast_activity_play_main;
    }

    @Override
    public void doInitData() {
        super.doInitData();

        AppCompatActivity activity = ActivityStack.getInstance().findMainActivity();
        AppInitHelper.init();

        if (activity == null) {
            try {
                ActivityNavigator.openActivity(PlayMainActivity.this, Class.forName("com.qualeno.alien.Root.MainActivity"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
