/*
 * Lets the user pick which push topics, which alert style and which night option they want.
 * Preferences load into checkboxes, and the starting state is copied into one status array.
 * Toggles edit a second array, and leaving compares the two. When they differ, a confirm dialog
 * sends the matching tag set to the push service. On a success code the chosen state is saved and
 * becomes the new baseline. Vibrate and sound are saved as soon as they change and rebuild the
 * notification style straight away.
 */
package com.qualeno.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.AppContext;
import com.qualeno.utils.TLog;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PushSettingActivity extends Activity{

	@InjectView(R.id.push_checkbox_vibrate)
	CheckBox push_checkbox_vibrate;
	
	@InjectView(R.id.push_checkbox_sound)
	CheckBox push_checkbox_sound;
	
	@InjectView(R.id.push_in_night)
	CheckBox push_in_night;
	
	@InjectView(R.id.news_push_checkbox)
	CheckBox news_push_checkbox;
	
	@InjectView(R.id.domestic_push_checkbox)
	CheckBox domestic_push_checkbox;
	
	@InjectView(R.id.overseas_push_checkbox)
	CheckBox overseas_push_checkbox;
	
	@InjectView(R.id.forex_push_checkbox)
	CheckBox forex_push_checkbox;
	
	@InjectView(R.id.commodity_push_checkbox)
	CheckBox commodity_push_checkbox;
	
	@InjectView(R.id.bond_push_checkbox)
	CheckBox bond_push_checkbox;
	
	@InjectView(R.id.top_layout)
	RelativeLayout top_layout;
	
	@InjectView(R.id.action_bar)
	RelativeLayout action_bar;
	
	@InjectView(R.id.divider0)
	View divider0;
	@InjectView(R.id.divider1)
	View divider1;
	@InjectView(R.id.divider2)
	View divider2;
	@InjectView(R.id.divider3)
	View divider3;
	@InjectView(R.id.divider4)
	View divider4;
	@InjectView(R.id.divider5)
	View divider5;
	@InjectView(R.id.divider6)
	View divider6;
	@InjectView(R.id.divider7)
	View divider7;
	@InjectView(R.id.divider8)
	View divider8;
	@InjectView(R.id.divider9)
	View divider9;
	
	@InjectView(R.id.divider10)
	View divider10;
	@InjectView(R.id.divider11)
	View divider11;
	
	@InjectView(R.id.choose_push)
	LinearLayout choose_push;
	
	@InjectView(R.id.choose)
	LinearLayout choose;
	
	
	//它的值定义是如下这样的
	//MODE_APPEND 32768
	//MODE_MULTI_PROCESS 4
	//MODE_PRIVATE 0
	//MODE_WORLD_READABLE 1
	//MODE_WORLD_WRITEABLE 2
	private final int MODES[] = {0, 1, 2, 32768};
	
	/**
	 * Loading dialog shown while tags are being sent; the tag callback dismisses it.
	 */
	private Dialog dialogLoading;
	/**
	 * Number of tracked switches: the six topic switches plus the night switch at index 6.
	 */
	private final int PUSH_NUM = 7;
	
	/**
	 * Order fixes the shared index: 0 to 5 match mPushTags and index 6 is the night checkbox, so
	 * both status arrays use the same positions.
	 */
	private ArrayList<CheckBox> mListCheckBox;
	private ArrayList<View> mListDivider;
	
	/**
	 * Snapshot of the switch states when the screen opened or after the last successful save, one
	 * 0 or 1 per index of mListCheckBox.
	 */
	private int[] mPushOriginStatusList = {0,0,0,0,0,0,0};
	/**
	 * Live switch states, compared against the snapshot to decide whether leaving needs a
	 * confirmation.
	 */
	private int[] mPushCurrentStatusList = {0,0,0,0,0,0,0};
	/**
	 * Tag names sent to the push service and also used as preference keys, one per topic index 0
	 * to 5; index 6 has no entry and is handled on its own as tag_night or tag_not_night.
	 */
	private String[] mPushTags = {"important_news", "domestic_stock", "overseas_stock", "foreign_exchange",
										"merchandise", "bond"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
		MobclickAgent.onEvent(this, "me_push");
		ButterKnife.inject(this);
		// Push delivery is resumed here only when it is not stopped; a stopped state is left as it
		// is.
		if (JPushInterface.isPushStopped(this)) {
		} else {
			JPushInterface.resumePush(this);
		}
		
		// Order matters: the lists must exist before the status snapshot reads them, the
		// checkboxes must hold saved values before the notification style and snapshot read them,
		// and the divider list must exist before recolouring.
		bindWidget();
		setPushSwitch();
		checkVibrateAndSound();
		setOriginPushStatus();
		changeMode();
		if (!Util.isNetworkConnected(this)) {
		}
	}
	
	/**
	 * Builds the index-ordered lists that the status loops and changeMode walk over; it must run
	 * after injection, or the lists would hold null views.
	 */
	public void bindWidget(){
		mListCheckBox = new ArrayList<CheckBox>();
		mListCheckBox.add(news_push_checkbox);
		mListCheckBox.add(domestic_push_checkbox);
		mListCheckBox.add(overseas_push_checkbox);
		mListCheckBox.add(forex_push_checkbox);
		mListCheckBox.add(commodity_push_checkbox);
		mListCheckBox.add(bond_push_checkbox);
		mListCheckBox.add(push_in_night);
		
		mListDivider = new ArrayList<View>();
		mListDivider.add(divider0);
		mListDivider.add(divider1);
		mListDivider.add(divider2);
		mListDivider.add(divider3);
		mListDivider.add(divider4);
		mListDivider.add(divider5);
		mListDivider.add(divider6);
		mListDivider.add(divider7);
		mListDivider.add(divider8);
		mListDivider.add(divider9);
		mListDivider.add(divider10);
		mListDivider.add(divider11);
	}
	
	/**
	 * Click handler for the topic switch at index 0; it sets the live status from the checkbox
	 * state and logs an analytics event for each direction. The next five handlers do the same for
	 * indexes 1 to 5.
	 */
	public void pushSwitchNews(View v) {
		if(news_push_checkbox.isChecked()){
			mPushCurrentStatusList[0] = 1;
			MobclickAgent.onEvent(this, "me_push_important");
		} else {
			mPushCurrentStatusList[0] = 0;
			MobclickAgent.onEvent(this, "me_push_important_closed");
		}
	}
	
	public void pushSwitchDomestic(View v) {
		if(domestic_push_checkbox.isChecked()){
			mPushCurrentStatusList[1] = 1;
			MobclickAgent.onEvent(this, "me_push_china");
		} else {
		
			mPushCurrentStatusList[1] = 0;
			MobclickAgent.onEvent(this, "me_push_china_closed");
		}
	}
	
	public void pushSwitchOverseas(View v) {
		if(overseas_push_checkbox.isChecked()){
			mPushCurrentStatusList[2] = 1;
			MobclickAgent.onEvent(this, "me_push_abroad");
		} else {
		
			mPushCurrentStatusList[2] = 0;
			MobclickAgent.onEvent(this, "me_push_abroad_closed");
		}
	}
	
	public void pushSwitchForex(View v) {
		if(forex_push_checkbox.isChecked()){
			mPushCurrentStatusList[3] = 1;
			MobclickAgent.onEvent(this, "me_push_currency");
		} else {
		
			mPushCurrentStatusList[3] = 0;
			MobclickAgent.onEvent(this, "me_push_currency_closed");
		}
	}
	
	public void pushSwitchCommodity(View v) {
		if(commodity_push_checkbox.isChecked()){
			mPushCurrentStatusList[4] = 1;
			MobclickAgent.onEvent(this, "me_push_goods");
		} else {
		
			mPushCurrentStatusList[4] = 0;
			MobclickAgent.onEvent(this, "me_push_goods_closed");
		}
	}
	
	public void pushSwitchBond(View v) {
		if(bond_push_checkbox.isChecked()){
			mPushCurrentStatusList[5] = 1;
			MobclickAgent.onEvent(this, "me_push_bond");
		} else {
		
			mPushCurrentStatusList[5] = 0;
			MobclickAgent.onEvent(this, "me_push_bond_closed");
		}
	}
	
	/**
	 * Same as the topic handlers for index 6, but with no analytics event.
	 */
	public void pushSwitchNoMessageInNight(View v) {
		if (push_in_night.isChecked()) {
			mPushCurrentStatusList[6] = 1;
		} else {
			mPushCurrentStatusList[6] = 0;
		}
	}
	
	/**
	 * Shows the blocking loading dialog, then sends one tag per checked topic plus exactly one
	 * night tag. For example, with only news and bond checked and night off, the set is
	 * important_news, bond and tag_not_night.
	 */
	private void setTags() {
		dialogLoading = new Dialog(this, R.style.loading_dialog);
		dialogLoading.setContentView(R.layout.dialog_loading);
		dialogLoading.setCanceledOnTouchOutside(false);
		dialogLoading.show();
		Set<String> tags = new HashSet<String>();
		for (int i = 0; i < 6; ++ i) {
			if (mPushCurrentStatusList[i] == 1) {
				tags.add(mPushTags[i]);
				Log.d("@发送的Tag", "" + mPushTags[i]);
			}
		} 
		if (mPushCurrentStatusList[6] == 0) {
			tags.add("tag_not_night");
			Log.d("@发送的Tag", "tag_not_night");
		} else {
			tags.add("tag_night");
			Log.d("@发送的Tag", "tag_night");
		}
		
		// Tags are replaced as a whole set, so a topic left out here is unsubscribed.
		JPushInterface.setTags(this, tags, new TagAliasCallback() {
			
			@Override
			public void gotResult(int code, String arg1, Set<String> arg2) {
				Log.d("@设置Tags", "" + code);
				// A result code of 0 is taken as success; any other code only shows a toast and
				// keeps both arrays as they were.
				if(code == 0){
					if(isAllClosed()){
						MobclickAgent.onEvent(PushSettingActivity.this, "me_push_none_finished");
					}
					// setOriginPushStatus only ever raises entries to 1, so the snapshot is
					// cleared first to let unchecked switches go back to 0.
					for(int i=0; i < PUSH_NUM; ++i){
						mPushOriginStatusList[i] = 0;
					}
					setOriginPushStatus();
					// The live array is cleared and refilled from the checkboxes for the same
					// reason, so isChanged sees the two arrays as equal afterwards.
					for(int i=0; i < PUSH_NUM; ++i){
						mPushCurrentStatusList[i] = 0;
					}
					setCurrentPushStatus();
					// Saves the confirmed choices, so the next visit loads them in setPushSwitch.
					setSharedPreferences();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							AppContext.showToast("设置成功");
						}
					});
				} else {
					AppContext.showToast("设置失败");
				}
				// The isFinishing check keeps the dialog from being dismissed while the activity
				// is closing.
				if (dialogLoading != null && !isFinishing()) {
					dialogLoading.dismiss();
				}
			}
		});
	
	}
	
	/**
	 * Loads saved choices into every checkbox. Vibrate, sound and each topic default to on when no
	 * value is stored, and night defaults to off.
	 */
	public void setPushSwitch(){
		SharedPreferences saPreferences = getSharedPreferences("push_setting", MODES[0]);
		boolean isVibrate = saPreferences.getBoolean("vibrate", true);
		boolean isSound = saPreferences.getBoolean("sound", true);
		push_checkbox_vibrate.setChecked(isVibrate);
		push_checkbox_sound.setChecked(isSound);
		
		news_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[0], true));
		domestic_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[1], true));
		overseas_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[2], true));
		forex_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[3], true));
		commodity_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[4], true));
		bond_push_checkbox.setChecked(saPreferences.getBoolean(mPushTags[5], true));
		push_in_night.setChecked(saPreferences.getBoolean("tag_night", false));
	}
	
	/**
	 * Registers the notification builder under id 1 using the current vibrate and sound
	 * checkboxes. The four conditions cover every combination, so exactly one defaults value is
	 * set: both on gives DEFAULT_ALL, only sound gives DEFAULT_SOUND, only vibrate gives
	 * DEFAULT_VIBRATE, and both off falls back to DEFAULT_LIGHTS.
	 */
	public void checkVibrateAndSound(){
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(PushSettingActivity.this);
		getSharedPreferences("push_setting", 0);
	    boolean isVibrate = push_checkbox_vibrate.isChecked();
	    boolean isSound = push_checkbox_sound.isChecked();
	    builder.statusBarDrawable = R.drawable.ic_launcher;
	    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
	    if(isVibrate == false && isSound == true){
	    	 builder.notificationDefaults = Notification.DEFAULT_SOUND;
	    }
	    if(isSound == false && isVibrate == true){
	    	 builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
	    }
	    if(isSound == false && isVibrate == false){
	    	 builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
	    }
	    if(isSound == true && isVibrate == true){
	    	 builder.notificationDefaults = Notification.DEFAULT_ALL;
	    }
	    JPushInterface.setPushNotificationBuilder(1, builder);
	}
	
	/**
	 * Back button in the layout. It folds the checkbox states into the live array, then asks for
	 * confirmation only if something differs from the snapshot; otherwise it just closes.
	 */
	public void clickFinish(View v) {
		setCurrentPushStatus();
		boolean isChanged = isChanged();
		if(isChanged){
			showDialog();
		} else {
			finish();
			overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_left_out);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	
	/**
	 * Vibrate and sound skip the confirm flow: each change is saved at once and the notification
	 * builder is rebuilt.
	 */
	public void pushSwitchVibrate(View v) {
		SharedPreferences saPreferences = getSharedPreferences("push_setting", 0);
		SharedPreferences.Editor editor = saPreferences.edit();
		editor.putBoolean("vibrate", push_checkbox_vibrate.isChecked());
		editor.commit();
		checkVibrateAndSound();
	}
	
	public void pushSwitchSound(View v) {
		SharedPreferences saPreferences = getSharedPreferences("push_setting", 0);
		SharedPreferences.Editor editor = saPreferences.edit();
		editor.putBoolean("sound", push_checkbox_sound.isChecked());
		editor.commit();
		checkVibrateAndSound();
	}
	
	/**
	 * Copies checked states into the snapshot as 1; unchecked entries keep their previous value,
	 * which is 0 at start because of the array initialiser.
	 */
	private void setOriginPushStatus() {
		for (int i = 0; i < PUSH_NUM; ++i) {
			if (mListCheckBox.get(i).isChecked()) {
				mPushOriginStatusList[i] = 1;
			} 
		}
	}
	
	/**
	 * Sets live entries to 1 for checked switches only; entries for unchecked switches keep
	 * whatever their click handler last stored.
	 */
	private void setCurrentPushStatus() {
		for (int i = 0; i < PUSH_NUM; ++i) {
			if (mListCheckBox.get(i).isChecked()) {
				mPushCurrentStatusList[i] = 1;
			} 
		}
	}
	
	/**
	 * Writes the six topic keys and tag_night from the live array. Unlike vibrate and sound, these
	 * are only saved after a successful tag send.
	 */
	private void setSharedPreferences() {
		setCurrentPushStatus();
		SharedPreferences saPreferences = getSharedPreferences("push_setting", 0);
		SharedPreferences.Editor editor = saPreferences.edit();
		for (int i = 0; i < 6; i ++) {
			if (mPushCurrentStatusList[i] == 0) {
				editor.putBoolean(mPushTags[i], false);
			} else {
				editor.putBoolean(mPushTags[i], true);
				Log.d("Tag的sharedPreferences", mPushTags[i]);
			}
		}
		if (mPushCurrentStatusList[6] == 0) {
			editor.putBoolean("tag_night", false);
		} else {
			editor.putBoolean("tag_night", true);
			Log.d("Tag的sharedPreferences", "tag_night");
		}
		editor.commit();
	}
	
	/**
	 * Returns true at the first index where snapshot and live state differ. For example, a
	 * snapshot of {1,1,1,1,1,1,0} and a live array of {1,0,1,1,1,1,0} differ at index 1.
	 */
	private boolean isChanged() {
		for (int i = 0; i < 7; ++i) {
			if (mPushOriginStatusList[i] != mPushCurrentStatusList[i]) {
				Log.d("@不相同的tag", "" + i + "   " + mPushOriginStatusList[i] + "   " + mPushCurrentStatusList[i]);
				return true;
			}
		}
		return false;
	}
	
	 //按返回键是弹出提示窗
    @Override  
    public boolean onKeyDown(int keyCode,KeyEvent event){
		// The hardware back key follows the same compare-then-confirm path as the on-screen back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setCurrentPushStatus();
			boolean isChanged = isChanged();
			if(isChanged){
				showDialog();
			}else{
				finish();
			}
		}
    	
    	return false;
    }
    
    /**
     * Shows a confirm dialog that cannot be cancelled; confirming sends the tags, and declining
     * closes the screen without saving the topic changes.
     */
    private void showDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(PushSettingActivity.this);
    	builder.setCancelable(false);
		builder.setTitle("是否确认更改");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The screen stays open here; only the tag callback's toast and dismissal follow.
				setTags();
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
    }

	/**
	 * Checks only the six topic entries and ignores the night flag at index 6, so {0,0,0,0,0,0,1}
	 * still counts as all closed.
	 */
	private boolean isAllClosed(){
		for(int i=0; i < PUSH_NUM-1; ++i){
			if(mPushCurrentStatusList[i] == 1){
				return false;
			}
		}
		TLog.log("全部tag关闭");
		return true;
	}
	
	//夜间模式
	private void changeMode(){
		// Recolours the backgrounds and every divider for night mode; in day mode the layout's own
		// colours are left in place.
		if (Util.getIsNightMode(this)) {
			top_layout.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
			choose.setBackgroundColor(getResources().getColor(R.color.tab_color));
			choose_push.setBackgroundColor(getResources().getColor(R.color.tab_color));
			action_bar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
			for(int i=0; i < mListDivider.size(); ++i){
				mListDivider.get(i).setBackgroundColor(getResources().getColor(R.color.ui_listview_color));
			}
		}
	}
}
