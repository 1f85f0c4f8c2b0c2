/*
 * Lets the user compose a discussion post of text plus up to nine images and sends it through a
 * presenter built from the intent extras. Images come from the camera or a multi-select gallery
 * after a runtime permission grant. Each new image is compressed and uploaded one at a time, then
 * appended to both selectedMedia and uploadedImages at the same index; the grid adapter displays
 * the latter. The post button's state is recomputed after each text edit and each successful
 * upload. A successful post returns the created discussion to the caller with RESULT_OK and
 * finishes.
 */
package com.qualeno.interactive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.login.LoginChecker;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.adapter.ImageAddAdapter;
import com.qualeno.global.media.ImagePickIntents;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.global.preferences.ImageUploader;
import com.qualeno.global.preferences.LinkExtractor;
import com.qualeno.global.widget.EmojiView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.presenter.DiscussionPostPresenter;
import com.qualeno.interactive.contract.DiscussionPostView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IntDiscussionPostActivity extends BaseActivity implements DiscussionPostView {
    private EditText contentEditText;
    private TextView postButton;
    private RecyclerView recyclerView;
    private EmojiView emojiView;
    private ImageAddAdapter imageAdapter;
    /**
     * Gallery items whose upload succeeded, index-aligned with uploadedImages. The gallery
     * receives this as its preselection, and uploadImages uses it to skip items already uploaded.
     */
    private List<MediaBean> selectedMedia = new ArrayList<>();
    /**
     * Uploaded image URLs and sizes shown in the grid. Every change is followed by
     * notifyDataSetChanged.
     */
    private List<DiscussImageEntity> uploadedImages = new ArrayList<>();

    @Override
    protected WeakHolder doGetPresenter() {
        return createDiscussionPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.interactive_activity_discuss_post;
    }

    protected DiscussionPostPresenter createDiscussionPresenter() {
        return new DiscussionPostPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
        recyclerView = findViewById(R.id.recyclerView);
        contentEditText = findViewById(R.id.postContent);
        postButton = findViewById(R.id.discussPost);
        emojiView = findViewById(R.id.emojiView);
        findViewById(R.id.selectCamera).setOnClickListener(this::onCameraClick);
        findViewById(R.id.selectImage).setOnClickListener(this::onImageClick);
        IconView emojiView1 = findViewById(R.id.emojiIv);
        emojiView.bindEditText(contentEditText, emojiView1);
        postButton.setOnClickListener(this::onPostClick);
        // Only afterTextChanged matters: every edit re-evaluates whether posting is allowed.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePostButtonState();
            }
        });
    }

    private void onCameraClick(View view) {
        requestMediaPermission(true);
    }

    private void onImageClick(View view) {
        requestMediaPermission(false);
    }

    private void onPostClick(View view) {
        submitPost();
    }

    /**
     * Removes the link returned by LinkExtractor.extract before testing for emptiness;
     * String.replace removes every occurrence of it. A message holding only that link therefore
     * disables the button unless an image is uploaded. Text of just spaces still counts as
     * content, because only length is checked.
     */
    private void updatePostButtonState() {
        String content = contentEditText.getText().toString();
        final String link = LinkExtractor.extract(content);
        if (!TextUtils.isEmpty(link)) {
            content = content.replace(link, "");
        }
        boolean valid = !TextUtils.isEmpty(content) || !uploadedImages.isEmpty();
        postButton.setEnabled(valid);
        postButton.setTextColor(getResources().getColor(valid ? R.color.day_mode_toolbar_color : R.color.day_mode_text_color_999999));
    }

    private void submitPost() {
        // When checkDefaultNickName returns true, the post is abandoned and the button is left
        // enabled.
        if (LoginChecker.checkDefaultNickName(this)) {
            postButton.setEnabled(true);
            return;
        }
        String content = contentEditText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            final String link = LinkExtractor.extract(content);
            if (!TextUtils.isEmpty(link)) {
                content = content.replace(link, "");
            }
        }
        // This is the same rule as updatePostButtonState, with a toast. The text later sent to the
        // presenter is this link-stripped content, not the raw input.
        if (uploadedImages.isEmpty() && TextUtils.isEmpty(content)) {
            ToastUtils.show(ResourceUtils.getString(R.string.discuss_post_input_tip));
            return;
        }
        if (!AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }
        ((DiscussionPostPresenter) mPresenter).sendDiscussion(content, uploadedImages);
    }

    /**
     * Called with the created discussion. It is put into the result intent under "discussion" so
     * the opener can show it without reloading.
     */
    @Override
    public void onDiscussionSelected(DiscussionEntity entity) {
        ToastUtils.show(ResourceUtils.getString(R.string.discuss_post_success));
        Intent intent = new Intent();
        intent.putExtra("discussion", entity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void requestMediaPermission(boolean photo) {
        // With nine images uploaded, both the camera and the gallery are blocked, matching the
        // gallery's maxSize of 9.
        if (uploadedImages.size() >= 9) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions are requested even for the gallery. RxPermissions emits one Boolean,
        // true only when every requested permission is granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread()).subscribe(granted -> {
            onPermissionResult(photo, granted);
        });
    }

    private void onPermissionResult(boolean photo, Boolean granted) throws Exception {
        if (!granted) {
            ToastUtils.show(ResourceUtils.getString(R.string.discuss_post_permission));
            return;
        }
        if (photo) {
            openCamera();
        } else {
            openImageGallery();
        }
    }

    private void openImageGallery() {
        // selected passes the already uploaded items, so the gallery opens with them checked, and
        // its result is the full new selection.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(this).image()
                .radio().multiple()
                .maxSize(9).selected(selectedMedia)
                .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent o) throws Exception {
                        // A null result returns before the progress dialog is shown, so no dismiss
                        // is needed.
                        if (o == null || o.getResult() == null) {
                            return;
                        }
                        showDialog();
                        // Items checked before but absent from the new result are dropped from
                        // both lists. Working on snapshot copies keeps index i of the old
                        // selection pointing at the matching upload during the loop. For example,
                        // selected [A,B,C] and result [A,C]: B is missing at i=1, so
                        // uploadedImages[1] and B are removed, leaving both lists as [A,C].
                        List<MediaBean> remove = new ArrayList<>();
                        remove.addAll(selectedMedia);
                        List<DiscussImageEntity> temp = new ArrayList<>();
                        temp.addAll(uploadedImages);
                        boolean removed = false;
                        for (int i = 0; i < remove.size(); i++) {
                            if (!o.getResult().contains(remove.get(i))) {
                                temp.remove(uploadedImages.get(i));
                                selectedMedia.remove(remove.get(i));
                                removed = true;
                            }
                        }
                        if (removed) {
                            uploadedImages.clear();
                            uploadedImages.addAll(temp);
                            imageAdapter.notifyDataSetChanged();
                        }
                        // The whole result is passed, and uploadImages skips items already in
                        // selectedMedia, so only newly checked images are uploaded. The result
                        // list is consumed in place.
                        uploadImages(o.getResult());
                    }
                })
                .openGallery();
        // The listener is set on the gallery's shared listener instance after opening. Only the
        // over-limit callback acts, showing the maximum in a toast.
        cn.finalteam.rxgalleryfinal.ui.RxGalleryListener.getInstance().setMultiImageCheckedListener(new cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener() {
            @Override
            public void selectedImg(Object baseResultEntity, boolean isRemove) {
            }

            @Override
            public void selectedImgMax(Object baseResultEntity, boolean isRemove, int maxSize) {
                ToastUtils.show("你最多只能选择" + maxSize + "张图片");
            }
        });
    }

    private void openCamera() {
        final Intent intent = ImagePickIntents.createCameraIntent(this);
        // Cancelled captures are filtered out by the RESULT_OK test. For a kept capture, the photo
        // is read from RxGalleryFinalApi.fileImagePath rather than from the result intent.
        new io.github.anotherjack.avoidonresult.AvoidOnResult(this).startForResult(intent)
                .filter(new Predicate<io.github.anotherjack.avoidonresult.ActivityResultInfo>() {
                    @Override
                    public boolean test(io.github.anotherjack.avoidonresult.ActivityResultInfo activityResult) throws Exception {
                        return activityResult.getResultCode() == Activity.RESULT_OK;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<io.github.anotherjack.avoidonresult.ActivityResultInfo>() {
                    @Override
                    public void accept(io.github.anotherjack.avoidonresult.ActivityResultInfo activityResult) throws Exception {
                        final String path = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                        final List<MediaBean> list = new ArrayList<>();
                        list.add(MediaUtils.getMediaBeanWithImage(IntDiscussionPostActivity.this, path));
                        showDialog();
                        uploadImages(list);
                    }
                })
                .subscribe();
    }

    /**
     * Consumes the list head-first and recurses on the remainder from each completion callback, so
     * images upload one after another, never in parallel. An empty or null list ends the chain and
     * dismisses the progress dialog. A compression error, a null compressed file or an upload
     * failure just moves on to the next item.
     */
    private void uploadImages(final List<MediaBean> list) {
        if (list == null || list.isEmpty()) {
            dismissDialog();
            return;
        }
        final MediaBean media = list.get(0);
        list.remove(0);
        if (selectedMedia.contains(media)) {
            uploadImages(list);
        } else {
            // ignoreBy(400) makes Luban skip compressing images under about 400 KB.
            Luban.with(this).load(media.getThumbnailBigPath()).ignoreBy(400).setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File compressedFile) {
                    if (compressedFile == null) {
                        uploadImages(list);
                    } else {
                        final String filePath = compressedFile.getAbsolutePath();
                        ImageUploader.upload(filePath, new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String url, boolean success) {
                                DiscussImageEntity discussImageEntity = new DiscussImageEntity();
                                readImageSize(filePath, discussImageEntity);
                                selectedMedia.add(media);
                                discussImageEntity.uri = url;
                                uploadedImages.add(discussImageEntity);
                                imageAdapter.notifyDataSetChanged();
                                updatePostButtonState();
                                FileIoUtils.delete(filePath);
                                uploadImages(list);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                ToastUtils.show("图片上传失败");
                                FileIoUtils.delete(filePath);
                                uploadImages(list);
                            }
                        });
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onError(Throwable e) {
                    uploadImages(list);
                }
            }).launch();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        imageAdapter = new ImageAddAdapter();
        // Images show in a three-column grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setData(uploadedImages);
        imageAdapter.setClickListener(this::onImageItemClick);
    }

    /**
     * Tapping any grid item reopens the gallery through the same permission and nine-image checks.
     * The tapped item and position are ignored.
     */
    private void onImageItemClick(View view, Object discussImageEntity, int i) {
        requestMediaPermission(false);
    }

    /**
     * inJustDecodeBounds reads only the header, so no bitmap memory is allocated. An unreadable
     * file leaves width and height at -1. The dimensions are also returned as {width, height}.
     */
    private int[] readImageSize(String path, DiscussImageEntity discussImageEntity) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        discussImageEntity.height = options.outHeight;
        discussImageEntity.width = options.outWidth;
        return new int[]{options.outWidth, options.outHeight};
    }
}
