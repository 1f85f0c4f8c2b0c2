/*
 * Shows and edits the signed-in user's profile: name, screen name, avatar, and a masked mobile
 * number and email with bind-or-change labels. All data comes from the user held by GlobalContext;
 * initView fills the fixed parts and applies day or night colors, while onResume refreshes screen
 * name, mobile and email each time the screen returns from an editing screen. Changing the avatar
 * is a chain of results: avatarClick picks gallery or camera, onActivityResult decodes into the
 * static bitMap and opens CropImageUI with request code 100, and the returned cropImagePath is
 * uploaded by postAvatar.
 */
package com.qualeno.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.base.BaseActivity;
import com.qualeno.entity.UserEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.utils.Cache;
import com.qualeno.utils.FileUtil;
import com.qualeno.utils.Util;
import com.qualeno.view.CircleImageView;
import com.qualeno.view.CropImageUI;
import com.qualeno.view.HeaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonalActivity extends BaseActivity {

	@InjectView(R.id.user_name)
	TextView mUserName;
	@InjectView(R.id.screen_name)
	TextView mScreenName;
	@InjectView(R.id.bind_mobile)
	TextView mBindMobile;
	@InjectView(R.id.bind_email)
	TextView mBindEmail;
	@InjectView(R.id.mobile)
	TextView mMobile;
	@InjectView(R.id.email)
	TextView mEmail;
	@InjectView(R.id.user_image)
	CircleImageView mUserImage;
	@InjectView(R.id.header_view)
	HeaderView header_view;
	
	//分割线
	@InjectView(R.id.divider_line2)
	View mDividerLine2;
	@InjectView(R.id.divider_line3)
	View mDividerLine3;
	@InjectView(R.id.divider_line4)
	View mDividerLine4;
	@InjectView(R.id.divider_line5)
	View mDividerLine5;
	@InjectView(R.id.divider_line6)
	View mDividerLine6;
	@InjectView(R.id.divider_line7)
	View mDividerLine7;
	@InjectView(R.id.divider_line8)
	View mDividerLine8;
	@InjectView(R.id.divider_line9)
	View mDividerLine9;
	@InjectView(R.id.divider_line10)
	View mDividerLine10;
	@InjectView(R.id.divider_line11)
	View mDividerLine11;
	@InjectView(R.id.divider_line12)
	View mDividerLine12;
	
	@InjectView(R.id.user_info_layout)
	LinearLayout mUserInfoLayout;
	@InjectView(R.id.bind_info_layout)
	LinearLayout mBindInfoLayout;
	@InjectView(R.id.edit_pwd_layout)
	LinearLayout mEditPwdLayout;
	@InjectView(R.id.scroll_view)
	ScrollView mScrollView;
	
	/**
	 * Folder the camera is told to write its photo into; the CAMERA_WITH_DATA result reads the
	 * photo back from this folder plus name.
	 */
	private static final String PATH = FileUtil.CURRENT_PATH + "/DCIM";
	private static final int	CAMERA_WITH_DATA	= 1001;		// 照相
	private static final int	PHOTO_PICKED_WITH_DATA	= 1002;	//打开相册
	/**
	 * Set in avatarClick just before the camera starts and read back when its result arrives, so
	 * nothing else may change it in between.
	 */
	public	String	name;		//拍照文件名

	private ProgressDialog progressDialog;

	private boolean hasImage;
	/**
	 * True only between scaling a large camera photo and choosing which bitmap to keep; it is
	 * reset right after that choice.
	 */
	private boolean isBig=false;
	/**
	 * Public and static, so it can be reached from outside this activity. The previous bitmap is
	 * recycled before a new one is stored, so an old reference must not be drawn after that.
	 */
	public static Bitmap bitMap = null;		//	使用bitMap获取图片

	private DisplayImageOptions mOptions;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_personal;
	}

	@Override
	public void initView() {
		super.initView();

		// The default avatar drawable is shown when the URL is empty or loading fails, and loaded
		// images are cached in memory.
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_center_gravatar) // resource or drawable
				.showImageOnFail(R.drawable.user_center_gravatar) // resource or drawable
				.cacheInMemory(true).build();

		UserEntity user = GlobalContext.getInstance().getUser();

		if (user != null) {
			mUserName.setText(user.getUsername());

			mScreenName.setText(user.getScreenName());
			// The same "!app.avatar" suffix is appended after a successful upload; both places
			// must stay in step.
			ImageLoader.getInstance().displayImage(user.getAvatar() + "!app.avatar", mUserImage, mOptions);
		}
		//夜间模式
		changeMode(Util.getIsNightMode(this));
		header_view.setMode(Util.getIsNightMode(this));
	}

	/**
	 * Each of these click handlers opens one editing screen with the same slide-in animation;
	 * onResume picks up the edited values when this screen is shown again.
	 */
	public void clickEditScreenName(View view) {
		Intent intent = new Intent(this, EditScreenNameActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void clickEditEmail(View view) {
		Intent intent=new Intent(this,EditEmailActivity.class);
		startActivity(intent);
    	overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void clickEditPassword(View view) {
		Intent intent = new Intent(this, EditPasswordActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void clickEditMobile(View view){
		Intent intent = new Intent(this, EditMobileActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void clickEditQQWeibo(View View){
		Intent intent = new Intent(this,EditWeiboQQActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
	}

	public void avatarClick(View view){
		// The item order decides the branch below: index 0 opens the gallery and any other index
		// opens the camera.
		CharSequence items[] = new CharSequence[] {"相册","相机"};
		android.app.AlertDialog.Builder itemBuilder = new AlertDialog.Builder(EditPersonalActivity.this);

		itemBuilder.setTitle("选择图片来源").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				if (i == 0) {
					// Asks for any image type through GET_CONTENT, wrapped in a chooser so the
					// user picks the app.
					Intent localIntent = new Intent();
					localIntent.setType("image/*");
					localIntent.setAction("android.intent.action.GET_CONTENT");
					Intent localIntent2 = Intent.createChooser(localIntent, "选择图片");
					startActivityForResult(localIntent2, PHOTO_PICKED_WITH_DATA);

				} else {
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						DateFormat df = new DateFormat();
						// The name is kept in a field because the camera result is not read for
						// the file location; it is rebuilt from PATH and name when the result
						// comes back.
						name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+ ".jpg";
						Uri u = Uri.fromFile(new File(PATH, name));
						// EXTRA_OUTPUT makes the camera write the full-size photo to this file
						// rather than return it in the result intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, CAMERA_WITH_DATA);
					}catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}).create();

		// The dialog is cancelable, also by touching outside it, and cancelling starts neither
		// source.
		android.app.AlertDialog screenNameDialog = itemBuilder.create();
		screenNameDialog.setCancelable(true);
		screenNameDialog.setCanceledOnTouchOutside(true);
		screenNameDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored.
		if(resultCode==RESULT_OK){
			switch(requestCode){
				// 100 is the request code both picker branches use to start CropImageUI, which
				// returns the cropped file's path under "cropImagePath".
				case 100:
					String path=data.getStringExtra("cropImagePath");
					Log.d("@@换头像--图片", "true");
					Log.d("path", path);
					try{
						// The dialog is kept in a field so that onFinish of the upload can dismiss
						// it.
						progressDialog = new ProgressDialog(this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage("更换头像");
						progressDialog.setIndeterminate(false);
						progressDialog.setCancelable(true);
						progressDialog.show();

						postAvatar(path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case CAMERA_WITH_DATA:{								//	拍照更换头像

					// A null result means nothing decodable was found at PATH/name.
					Bitmap bm = BitmapFactory.decodeFile(PATH+"/"+name);
					if (bm == null) {
						Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
						break;
					}
					Bitmap newBitMap = null;

					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Example: a photo 3000 px wide on a 1080 px screen gives a ratio of about
					// 2.78, so both sides are divided by it and the width becomes 1080 while the
					// aspect ratio is kept. At a ratio of 1.0 or below the photo is kept as it is.
					float ratio=(float)bm.getWidth()/dm.widthPixels;				// 图片宽度比手机宽度
					if(ratio>1.0){
						newBitMap = zoomBitmap(bm, bm.getWidth()/ratio, bm.getHeight()/ratio);

						// Once the scaled copy exists the original is recycled, which is why isBig
						// decides below which bitmap is kept.
						bm.recycle();
						bm = null;
						isBig=true;
					}
					if(bitMap != null && !bitMap.isRecycled()){
						bitMap.recycle();
					}
					if(isBig){		// 哪个有用使用哪个
						bitMap=newBitMap;
						isBig=false;
					}else{
						bitMap=bm;
					}
					// The crop screen is started only after bitMap holds the decoded photo.
					Intent mIntent=new Intent(this, CropImageUI.class);
					startActivityForResult(mIntent, 100);
					hasImage=true;
					break;
				}

				case PHOTO_PICKED_WITH_DATA:{		//	打开相册
					if(bitMap != null && !bitMap.isRecycled()){
						bitMap.recycle();
					}
					hasImage=true;

					// If the result has no Uri, nothing is decoded and the crop screen is not
					// opened.
					Uri selectedImageUri = data.getData();
					if (null != selectedImageUri) {
						Intent mIntent=null;
						try {
							BitmapFactory.Options opt = new BitmapFactory.Options();
							// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which
							// halves the memory a large gallery image needs.
							opt.inPreferredConfig = Bitmap.Config.RGB_565;
							opt.inPurgeable = true;
							opt.inInputShareable = true;
							InputStream in = getContentResolver().openInputStream(selectedImageUri);
							try {
								bitMap = BitmapFactory.decodeStream(in, null, opt);
							} finally {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							mIntent = new Intent(this, CropImageUI.class);
							startActivityForResult(mIntent, 100);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						hasImage=true;
					}
					break;
				}

			}
		}
	}

	public void postAvatar(String imagePath) throws Exception {
		// The upload starts only if the file exists and is not empty; otherwise a "file not found"
		// toast is shown.
		File file = new File(imagePath);
		if (file.exists() && file.length() > 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			// The request is authorized with "token " followed by the current user's API key.
			client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
			RequestParams params = new RequestParams();
			// The file goes out as the multipart part named "upload".
			params.put("upload", file);
			client.post("https://api.newsfeed.example/v2/users/avatar", params, new AsyncHttpResponseHandler() {
				@Override
				public void onFinish() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					super.onFinish();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String jsonStr = new String(responseBody);
					Log.d("jsonStr", jsonStr);
					JSONObject object = null;
					try {
						object = new JSONObject(jsonStr);
						// If the "fullUrl" key is missing or the body is not JSON, a JSONException
						// is thrown, the failure toast is shown and the method returns before the
						// avatar is changed.
						String fullUrl = object.getString("fullUrl");

						// The shared user is updated and saved under the cache key "user", so the
						// new avatar URL persists beyond this screen.
						UserEntity tempEntity = GlobalContext.getInstance().getUser();
						tempEntity.setAvatar(fullUrl);
						GlobalContext.getInstance().setUser(tempEntity);
						Cache.saveObject(EditPersonalActivity.this, tempEntity, "user");

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(EditPersonalActivity.this, "换头像失败", Toast.LENGTH_LONG).show();
						return;
					}

					// This toast shows only after the response was parsed and the avatar was
					// updated.
					Toast.makeText(EditPersonalActivity.this, "换头像成功", Toast.LENGTH_LONG).show();

					// The image is loaded again from the new URL, with the same suffix and options
					// used in initView.
					UserEntity user = GlobalContext.getInstance().getUser();
					if (user != null) {
						ImageLoader.getInstance().displayImage(user.getAvatar() + "!app.avatar", mUserImage, mOptions);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Toast.makeText(EditPersonalActivity.this, "换头像失败", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/** 缩放Bitmap图片 **/
	public Bitmap zoomBitmap(Bitmap bitmap, float w, float h){
		// Each scale factor is the target size over the source size; for example, going from
		// 3000x4000 to 1080x1440 gives 0.36 on both axes. Passing filter true to createBitmap
		// smooths the scaled pixels.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = (w / width);
		float scaleHeight = (h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}

	/**
	 * 改变样式
	 * @param isNight
     */
	private void changeMode(boolean isNight){
		// Both values are color resource ids, which are resolved to colors in the helpers below.
		int tCor;
		int rCol;
		// Only the night branch sets the scroll view background; in day mode the scroll view keeps
		// the background from the layout.
		if(isNight){
			tCor = R.color.tab_color;
			rCol = R.color.ui_listview_color;
			mScrollView.setBackgroundColor(getResources().getColor(R.color.night_middle_color));
		}else{
			tCor = R.color.white;
			rCol = R.color.divider_line;
		}
		setBackgroundColor(tCor);
		setDividerColor(rCol);
	}


	/**
	 * Takes a color resource id, not a color value, and applies it to the three section blocks.
	 */
	private void setBackgroundColor(int color){
		mUserInfoLayout.setBackgroundColor(getResources().getColor(color));
		mBindInfoLayout.setBackgroundColor(getResources().getColor(color));
		mEditPwdLayout.setBackgroundColor(getResources().getColor(color));

	}

	/**
	 * Takes a color resource id, like setBackgroundColor, and gives all eleven dividers the same
	 * color.
	 */
	private void setDividerColor(int color){
		mDividerLine2.setBackgroundColor(getResources().getColor(color));
		mDividerLine3.setBackgroundColor(getResources().getColor(color));
		mDividerLine4.setBackgroundColor(getResources().getColor(color));
		mDividerLine5.setBackgroundColor(getResources().getColor(color));
		mDividerLine6.setBackgroundColor(getResources().getColor(color));
		mDividerLine7.setBackgroundColor(getResources().getColor(color));
		mDividerLine8.setBackgroundColor(getResources().getColor(color));
		mDividerLine9.setBackgroundColor(getResources().getColor(color));
		mDividerLine10.setBackgroundColor(getResources().getColor(color));
		mDividerLine11.setBackgroundColor(getResources().getColor(color));
		mDividerLine12.setBackgroundColor(getResources().getColor(color));
	}

	@Override
	public void onResume() {
		super.onResume();

		// The screen name is refreshed on every resume so that a change made in
		// EditScreenNameActivity shows up here.
		mScreenName.setText(GlobalContext.getInstance().getUser().getScreenName());
		UserEntity user = GlobalContext.getInstance().getUser();
		if (user != null) {
			// If the mobile status is null, the mobile views are left as they were.
			if (user.getMobileStatus() != null) {

				if (user.getMobileStatus().equals("active")) {
					mMobile.setVisibility(View.VISIBLE);
					mBindMobile.setText("修改手机号");
					String str = user.getMobile();
					if (user.getMobile().length() > 0) {
						// The prefix works out to the first 3 characters. For example,
						// "13812345678" becomes "138" + "****" + "5678".
						mMobile.setText(str.substring(0, str.length() - str.substring(3).length()) + "****" + str.substring(7));
					}

				} else {
					mBindMobile.setText("绑定手机号");
					mMobile.setVisibility(View.GONE);
				}
			}
			if (user.getEmailStatus() != null) {
				// Both branches hide mEmail; it is shown again only by the block below, when an
				// email is present.
				if (user.getEmailStatus().equals("active")) {
					mBindEmail.setText("修改邮箱");
					mEmail.setVisibility(View.GONE);
				} else {
					mBindEmail.setText("绑定邮箱");
					mEmail.setVisibility(View.GONE);
				}
				if (user.getEmail() != null && user.getEmail().trim().length() > 0) {
					String email = user.getEmail().trim();
					int index = email.indexOf("@");
					if (index != -1) {
						if (index < 4) {
							mEmail.setText("****" + email.substring(index, email.length()));
						} else {
							mEmail.setText(email.substring(0, 3) + "****" + email.substring(index, email.length()));
						}
					}
					// A non-empty email always gets the "change email" label, whatever the email
					// status set above.
					mBindEmail.setText("修改邮箱");
					mEmail.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
