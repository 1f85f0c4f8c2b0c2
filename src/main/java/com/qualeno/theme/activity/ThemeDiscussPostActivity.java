/*
 * Lets the user compose a discussion post from text and up to nine uploaded images. doInitSubViews
 * wires the camera, gallery and post buttons and a text watcher that keeps the "#title#" prefix at
 * the start of the box. doInitData builds the three-column image grid and reads the title and user
 * info from the intent extras. A picked image returns through onActivityResult and is uploaded; on
 * success it is appended to imageList, which updatePostButton and submitPost both read. submitPost
 * strips the topic, checks login and hands text and images to the presenter, and onPostSuccess
 * broadcasts an event and closes the screen.
 */
package com.qualeno.theme.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.global.utils.DiscussTextUtils;
import com.qualeno.global.preferences.ImageUploader;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.DiscussImageAdapter;
import com.qualeno.theme.presenter.DiscussPostPresenter;
import com.qualeno.theme.entity.DiscussImageEntity;
import com.qualeno.theme.entity.child.UserInfoEntity;
import com.qualeno.theme.view.DiscussPostView;
import com.yalantis.cameramodule.activity.CameraActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ThemeDiscussPostActivity extends BaseActivity implements DiscussPostView {

    @Override
    protected BasePresenter doGetPresenter() {
        // Delegates to createPresenter, so a subclass can override that one method to supply its
        // own presenter.
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_discuss_post;
    }

    protected DiscussPostPresenter createPresenter() {
        // The presenter receives the whole extras bundle of the launching intent, which is null
        // when the intent carries no extras.
        return new DiscussPostPresenter(getIntent().getExtras());
    }


    private RecyclerView recyclerView;
    private EditText contentEdit;
    private TextView postButton;
    private DiscussImageAdapter imageAdapter;
    private String discussTitle;
    private UserInfoEntity userInfo;
    public final int requestCodePick = 1000;
    public final int requestCodeCrop = 1001;


    @Override
    public void doInitSubViews(View parent) {
        super.doInitSubViews(parent);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contentEdit = (EditText) findViewById(R.id.postContent);
        postButton = (TextView) findViewById(R.id.discussPost);
        // Both buttons open a picker with the same request code, so onActivityResult handles
        // camera and gallery results alike.
        findViewById(R.id.selectCamera).setOnClickListener((view -> pickImage(true)));
        findViewById(R.id.selectImage).setOnClickListener((view -> pickImage(false)));
        postButton.setOnClickListener(view -> submitPost());
        contentEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot of the box taken before each edit, used to roll back an edit that breaks
            // the title prefix.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText below re-enters beforeTextChanged, so keep a copy of the previous text
                String previous = previousText;
                String text = editable.toString();
                String newText = text;
                // Clearing the box puts the title back. Without a title the box stays empty: setting
                // empty text again would fire this watcher without end.
                if (TextUtils.isEmpty(newText)) {
                    if (!TextUtils.isEmpty(discussTitle)) {
                        contentEdit.setText(discussTitle);
                    }
                } else if (discussTitle != null && !newText.startsWith(discussTitle)) {
                    // A rolled-back edit fires this watcher again; when the text equals the
                    // snapshot there is nothing left to restore, so it returns without touching
                    // the box.
                    if (TextUtils.equals(newText, previous)) {
                        return;
                    }
                    contentEdit.setText(previous);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // restored text.
                    contentEdit.setSelection(previous.length());
                }
                // Runs after any edit that was not rolled back, including a clear, so the button
                // always reflects the current box.
                updatePostButton();
            }
        });
    }

    private void updatePostButton() {
        String input = contentEdit.getText().toString();
        // The topic found by extractTopic is cut out so that a box holding only the title prefix
        // does not count as content. For example "#A# hi" leaves " hi", which enables the button;
        // even "#A# " leaves " ", which also counts because isEmpty checks only the length.
        String topic = DiscussTextUtils.extractTopic(input);
        if (!TextUtils.isEmpty(topic)) {
            input = input.replace(topic, "");
        }
        boolean enable = !TextUtils.isEmpty(input) || !imageList.isEmpty();
        postButton.setEnabled(enable);
        // A disabled button is shown in grey, an enabled one in the toolbar colour.
        postButton.setTextColor(getResources().getColor(enable ? R.color.day_mode_toolbar_color : R.color.day_mode_text_color_999999));
    }

    private void submitPost() {
        String input = contentEdit.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            // Does the same check as updatePostButton; String.replace removes every occurrence of
            // the topic, and the stripped text is what is sent.
            String topic = DiscussTextUtils.extractTopic(input);
            if (!TextUtils.isEmpty(topic)) {
                input = input.replace(topic, "");
            }
        }
        // An empty post is refused with a hint even if the button state is stale.
        if (imageList.isEmpty() && TextUtils.isEmpty(input)) {
            ToastUtils.show(getString(R.string.discuss_post_input_tip));
            return;
        }
        // The post is sent only when checkLogin reports a logged-in user.
        if (!AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }
        ((DiscussPostPresenter) mPresenter).post(input, imageList);
    }

    @Override
    public void onPostSuccess() {
        // The event is posted before finish so that other screens can refresh their discussion
        // lists.
        NotificationCenter.getInstance().post(EventKeys.DISCUSS_POSTED);
        ToastUtils.show(getString(R.string.discuss_post_success));
        finish();
    }


    private void pickImage(boolean useCamera) {
        // Picking is blocked once 9 images are held. An upload still in progress is not counted
        // here, so a picker can still open, but onActivityResult drops the extra image.
        if (imageList.size() < 9) {
            // Camera and storage permissions are requested together, even for the gallery; the
            // emitted value is true only when all of them are granted.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((granted) -> {
                        if (!granted) {
                            ToastUtils.show(getString(R.string.discuss_post_permission));
                            return;
                        }
                        if (useCamera) {
                            Bundle bundle = new Bundle();
                            // The camera screen is started with an empty bundle, and its result
                            // comes back with requestCodePick.
                            ActivityNavigator.startForResult(this, CameraActivity.class, requestCodePick, bundle);
                        } else {
                            ActivityNavigator.startForResult(this, PhotoSelectActivity.class, requestCodePick);
                        }
                    });
        }
    }

    /**
     * imageList holds only images whose upload succeeded; pendingUploads counts uploads that have
     * started but not yet finished.
     */
    private List<DiscussImageEntity> imageList = new ArrayList<>();
    private int pendingUploads = 0;

    @Override
    public void doInitData() {
        super.doInitData();
        imageAdapter = new DiscussImageAdapter();
        // Images are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setData(imageList);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The raw title is wrapped in '#', so "Gold" becomes "#Gold#", and that wrapped form
            // is the prefix the watcher enforces. Without extras the title stays null and the
            // prefix rule is off.
            discussTitle = bundle.getString("discuss_title");
            if (!TextUtils.isEmpty(discussTitle)) {
                discussTitle = "#" + discussTitle + "#";
            }
            userInfo = bundle.getParcelable("user_info");
            contentEdit.setText(discussTitle);
        }

        // Tapping the add cell in the grid always opens the gallery, never the camera.
        imageAdapter.setOnAddClickListener((view, entity, position) -> {
            pickImage(false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uploads still in progress count toward the limit of 9.
        if (requestCode == requestCodePick && imageList.size() + pendingUploads < 9) {
            // data is null when the picker returns nothing, for example when the user cancels it.
            if (data != null) {
                // Both pickers are expected to return the file path in the "path" extra.
                String path = data.getStringExtra("path");
                uploadImage(path);
            }
        }
    }

    private void uploadImage(String path) {
        // An empty path is ignored before the dialog is shown or the counter is raised.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        showDialog();
        // Counted before the request starts, so a second pick made during this upload already sees
        // it in onActivityResult.
        pendingUploads++;
        ImageUploader.upload(path, new RequestCallback<String>() {
            @Override
            public void onSuccess(String url, boolean isOnline) {
                // The counter is decremented on both success and failure, so it stays balanced.
                pendingUploads--;
                DiscussImageEntity image = new DiscussImageEntity();
                // Width and height are read from the local file, not from the returned URL.
                readImageSize(path, image);
                image.uri = url;
                imageList.add(image);
                updatePostButton();
                imageAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFailure(int i, String s) {
                pendingUploads--;
                // On failure the image is dropped; only the local path is logged.
                ToastUtils.show(getString(R.string.discuss_upload_failed));
                Logger.e(path);
                dismissDialog();
            }
        });

    }

    private int[] readImageSize(String pathname, DiscussImageEntity entity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read and no bitmap is allocated. If
        // decoding fails, outWidth and outHeight are -1, and those values are stored on the
        // entity.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathname, options);
        entity.height = options.outHeight;
        entity.width = options.outWidth;
        return new int[]{options.outWidth, options.outHeight};
    }
}
