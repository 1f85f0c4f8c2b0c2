/*
 * Shows a dialog that previews a shareable card for a news article and, on request, captures that
 * card as an image and hands it to the share helper. doInitData reads the selected text and the
 * article from the arguments, and populateShareInfo fills in the title, author name, QR code and
 * the two images. The avatarLoaded and imageLoaded flags are set by the image-load callbacks and
 * gate sharing. responseToShare shares at once when both flags are set; otherwise it shows a
 * loading dialog and polls until they are. shareArticle saves shareParent to a file, shares it,
 * then dismisses the dialog.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.controller.BaseControllerListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.resource.GlobalDrawables;
import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class PreviewShareDialogFragment extends BaseDialog {

    @BindView(R2.id.select_text)
    TextView selectTv;
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.avatarIv)
    WscnImageView avatarIv;
    @BindView(R2.id.show_name)
    TextView showName;
    @BindView(R2.id.share_parent)
    RelativeLayout shareParent;
    @BindView(R2.id.qrcode)
    ImageView qrcode;
    /**
     * Both flags are reset in bindImages and set by either the success or the failure callback, so
     * a failed load still lets sharing go ahead.
     */
    boolean avatarLoaded;
    boolean imageLoaded;
    /**
     * Stays null until bindImages runs. responseToShare does nothing while it is null, so the
     * share button has no effect when no article was passed.
     */
    NewsDetailEntity newsDetail;
    LoadingDialog loadingDialog;
    /**
     * Holds the polling subscription started by responseToShare so that onDestroyView can stop it.
     */
    Disposable pollDisposable;

    @Override
    public int getThemeResId() {
        return R.style.DefaultDialog;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_dialog_preview_share;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Taps outside the dialog do not close it; the cancel and share paths close it through
        // dismiss().
        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        // The selected text defaults to an empty string, which setSelectText passes through
        // unchanged.
        setSelectText(bundle.getString("selectText", ""));
        NewsDetailEntity newsDetailEntity = bundle.getParcelable("newsDetailEntity");
        if (newsDetailEntity != null) {
            populateShareInfo(newsDetailEntity);
        }
    }

    private void populateShareInfo(NewsDetailEntity newsDetailEntity) {
        bindImages(newsDetailEntity);
        bindQrCode(newsDetailEntity);
        String format = UtilsContextManager.getInstance().getContext().getString(R.string.show_share_title, newsDetailEntity.title);
        title.setText(format);
        if (AccountManager.getInstance().isLoggedIn()) {
            // The account extra is a JSON string parsed with fastjson. If parsing yields null, the
            // passer-by name is used, the same as for a logged-out user.
            AccountInfoEntity accountInfoEntity = JSON.parseObject(AccountManager.getInstance().getValue("accountExtra"), AccountInfoEntity.class);
            String displayName = accountInfoEntity != null ? accountInfoEntity.display_name : ResourceUtils.getString(R.string.news_detail_wall_passer_by);
            String nameFormat = UtilsContextManager.getInstance().getContext().getString(R.string.show_share_name, displayName);
            showName.setText(nameFormat);
        } else {
            String nameFormat = UtilsContextManager.getInstance().getContext().getString(R.string.show_share_name, ResourceUtils.getString(R.string.news_detail_wall_passer_by));
            showName.setText(nameFormat);
        }


    }

    private void bindQrCode(NewsDetailEntity newsDetailEntity) {
        // The QR code encodes the article link with an extra query parameter, while shareArticle
        // shares the link without it.
        String url = "https://news.example/articles/" + newsDetailEntity.id + "?ivk=1";
        // Builds a 75 dp square code with no margin. If the builder returns null, a bundled
        // drawable is shown instead.
        Bitmap bitmap = new QrCodeBuilder(url).setWidth(DensityUtils.dpToPx(75f)).setHeight(DensityUtils.dpToPx(75f)).setMargin(0).build();
        if (bitmap != null) {
            qrcode.setImageBitmap(bitmap);
        } else {
            qrcode.setImageResource(R.drawable.zxing_download_app);
        }
    }

    private void bindImages(NewsDetailEntity newsDetailEntity) {
        // The flags are reset before the loads start, so a share cannot run on stale state. A
        // branch with nothing to load sets its flag at once.
        avatarLoaded = false;
        imageLoaded = false;
        newsDetail = newsDetailEntity;
        if (newsDetailEntity.author != null && !TextUtils.isEmpty(newsDetailEntity.author.avatar)) {
            // The avatar loads with the default avatar as its placeholder, and both callbacks mark
            // it as done.
            ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(newsDetailEntity.author.avatar, avatarIv), avatarIv, GlobalDrawables.getDefaultAvatar(), 0, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    avatarLoaded = true;
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    avatarLoaded = true;
                }
            });
        } else {
            avatarLoaded = true;
            avatarIv.setImageResource(GlobalDrawables.getDefaultAvatar());
        }


        if (newsDetailEntity != null && !TextUtils.isEmpty(newsDetailEntity.image_uri)) {
            // The article image follows the same pattern. With no image URI, it gets the default
            // placeholder and a placeholder background colour and counts as loaded.
            ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(newsDetailEntity.image_uri, image), image, R.mipmap.wscn_default_placeholder, new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    imageLoaded = true;
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    imageLoaded = true;
                }
            });
        } else {
            imageLoaded = true;
            image.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.default_img_placeholder));
            image.setImageResource(R.mipmap.wscn_default_placeholder);
        }
    }

    private void setSelectText(String text) {
        String add = text;
        // Turns the two-character sequence backslash-n into a real line break, collapses runs of
        // line breaks, then strips at most one leading and one trailing double quote. Example: a
        // quote, a, backslash-n, backslash-n, b and a quote becomes a, newline, b.
        add = add.replace("\\n", "\n");
        add = collapseBlankLines(add);
        if (add.startsWith("\"")) {
            add = add.substring(1);
        }
        if (add.endsWith("\"")) {
            add = add.substring(0, add.length() - 1);
        }
        selectTv.setText(add);
    }

    private String collapseBlankLines(String text) {
        // One replace pass is not enough, because three line breaks become two. The loop therefore
        // repeats until no pair remains, e.g. three breaks, then two, then one.
        int index = text.indexOf("\n\n");
        while (index >= 0) {
            text = text.replace("\n\n", "\n");
            index = text.indexOf("\n\n");
        }
        return text;
    }

    @Override
    public void onDestroyView() {
        // Stops the poll so that shareAfterDelay cannot run after the view is gone.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        super.onDestroyView();
    }

    @OnClick(R2.id.cancel)
    void cancel() {
        dismiss();
    }

    @OnClick(R2.id.share)
    void responseToShare() {
        if (newsDetail == null) {
            return;
        }
        // If either image is still loading, the loader is shown and the share waits, so the card
        // is not captured with missing images.
        if (!imageLoaded || !avatarLoaded) {
            showLoading();
            // poll until both images have finished loading, then share
            pollDisposable = SchedulerProvider.interval(100, TimeUnit.MILLISECONDS).takeUntil(new Predicate<Long>() {
                @Override
                public boolean test(Long along) throws Exception {
                    return imageLoaded && avatarLoaded;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long along) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    shareAfterDelay();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    shareAfterDelay();
                }
            });
        } else {
            shareArticle();
        }
    }

    public void shareAfterDelay() {
        // Hides the loader, then waits a further 100 ms on the main thread before capturing the
        // card.
        hideLoading();
        SchedulerProvider.emitOnce().delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                shareArticle();
            }
        });
    }

    public void showLoading() {
        // Created lazily and reused across calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // Skips showing when the loader is already added or the activity is destroyed. The toast
        // only goes with an actual show.
        if (!loadingDialog.isAdded()&&!getActivity().isDestroyed()) {
            loadingDialog.show(getFragmentManager(), null);
            ToastUtils.show(ResourceUtils.getString(R.string.news_detail_loading_pic));
        }

    }

    public void hideLoading() {
        // Dismisses only a loader that is currently added, so a call without a prior showLoading
        // does nothing.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

    }

    private void shareArticle() {
        String url = "https://news.example/articles/" + newsDetail.id;

        try {
            // Renders shareParent, the whole card, into an image file. An empty path is treated as
            // a failure.
            String path = ImageSaver.saveToFile(getContext(), shareParent);

            if (TextUtils.isEmpty(path)) {
                ToastUtils.show(ResourceUtils.getString(R.string.news_detail_bitmap_exception));
            } else {
                // Shares the image only, with the article link attached.
                ShareEntity shareEntity = new ShareEntityBuilder()
                        .setImagePath(path)
                        .setUrl(url)
                        .setImageOnly(true)
                        .build();
                ShareHelper.share(getActivity(), shareEntity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.news_detail_bitmap_exception));
        }
        // The dialog is dismissed whether or not sharing succeeded.
        dismiss();

    }
}
