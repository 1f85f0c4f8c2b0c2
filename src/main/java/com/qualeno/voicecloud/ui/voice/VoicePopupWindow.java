/*
 * Full-screen popup for voice settings: male or female voice radio buttons and a five-step speed
 * seek bar. Each choice is passed straight to OnSettingListener if one is set. The popup closes on
 * the back key, a touch outside its content, or a tap on the root view. setBackgroundAlpha dims
 * the host window and needs the context to be a VoiceActivity.
 */
package com.qualeno.voicecloud.ui.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qualeno.voicecloud.R;

import java.util.ArrayList;
import java.util.List;

public class VoicePopupWindow extends PopupWindow {

    private Context mContext;
    private RadioGroup mRadioGroup;
    private RadioButton mButtonMan;
    private RadioButton mButtonWoman;
    private VoiceSeekBar mSeekBar;
    private ViewGroup root;

    public VoicePopupWindow(Context context) {
        // Both sizes are MATCH_PARENT so the popup covers the screen, and taps on the root view
        // act as taps outside the panel.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mContext = context;
        // Focus is needed for the content view's key listener to receive the back key.
        this.setFocusable(true);
        View view = initView();
        setContentView(view);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        setOutsideTouchable(true);
        setFocusable(true);
        // Setting a background drawable is what lets outside touches and back dismiss a
        // PopupWindow on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false even after dismissing, so the key event is not marked as handled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private View initView() {
        View inflate = View.inflate(mContext, R.layout.pop_window, null);
        mSeekBar = (VoiceSeekBar) inflate.findViewById(R.id.seek_bar);
        mRadioGroup = (RadioGroup) inflate.findViewById(R.id.radio_group);
        mButtonMan = (RadioButton) inflate.findViewById(R.id.rb_man);
        mButtonWoman = (RadioButton) inflate.findViewById(R.id.rb_woman);
        root = (ViewGroup) inflate.findViewById(R.id.root);
        // The male button is checked before the change listener is attached, so this first check
        // does not call chooseMan.
        mButtonMan.setChecked(true);

        // Labels run from index 0 slowest to 4 fastest, matching chooseSpeed's 0 to 4 range.
        List<String> titles = new ArrayList<String>();
        titles.add("最慢");
        titles.add("稍慢");
        titles.add("中等");
        titles.add("较快");
        titles.add("最快");

        mSeekBar.setTags(titles);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnSettingListener!=null){
                    // Reads the group's checked id and maps it to chooseMan or chooseWoman; other
                    // ids are ignored.
                    int radioButtonId = group.getCheckedRadioButtonId();
                    if (radioButtonId==R.id.rb_man){
                        mOnSettingListener.chooseMan();
                    }else if (radioButtonId==R.id.rb_woman){
                        mOnSettingListener.chooseWoman();
                    }
                }
            }
        });

        mSeekBar.setOnItemClickListener(new VoiceSeekBar.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The seek bar's item index is passed on unchanged as the speed.
                if (mOnSettingListener!=null){
                    mOnSettingListener.chooseSpeed(position);
                }
            }

        });

        // Root fills the window, so a tap on any area that does not handle clicks itself closes
        // the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    public void showPopupWindow(View parent) {
        // Shown at the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

    OnSettingListener mOnSettingListener;
    public void setOnSettingListener(OnSettingListener l){
        mOnSettingListener =l;
    }

    public interface OnSettingListener{
        void chooseMan();
        void chooseWoman();
        void chooseSpeed(int speed);//0~4
    }

    /**
     * Casts mContext to Activity to read the window attributes and to VoiceActivity to apply them;
     * for example 0.5f dims the screen and 1f restores it.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = f;
        ((VoiceActivity) mContext).getWindow().setAttributes(layoutParams);
    }

    /**
     * Sets the seek bar's selected step, an index from 0 to 4 matching the labels.
     */
    public void setSeekBarPosition(int speedPosition) {
        mSeekBar.setInitialPosition(speedPosition);
    }
}
