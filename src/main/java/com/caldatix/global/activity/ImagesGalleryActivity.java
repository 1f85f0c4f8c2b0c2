/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, and saves the current
 * page's image to storage. initData builds the pager from the intent's string array, and
 * onPageSelected keeps the "n / total" indicator in step. A download asks for write-storage
 * permission, loads the full-size bitmap with Glide and writes it as a PNG on an IO thread, then
 * hands the saved path to DownloadSubscriber on the main thread. initData must have filled images
 * before any download indexes into it.
 */
package com.caldatix.global.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.caldatix.global.R;
import com.caldatix.global.adapter.ImagesPagerAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.file.ImageFiles;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.permission.PermissionHelper;
import com.qualeno.helper.utils.text.TextFormatter;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImagesGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    /**
     * URLs from the intent extra "images"; the pager's current position indexes straight into this
     * array.
     */
    String[] images;
    /**
     * Set when a bitmap load starts; downloadImage starts nothing while it is true.
     */
    boolean loadingBitmap;
    /**
     * Request code that onRequestPermissionsResult matches to pick out the storage request.
     */
    public static final int WRITE_STORAGE_REQUEST_CODE = 250;

    private TextView indicator;
    private IconView downloadButton;

    @Override
    public void doInitSubViews(View inflate) {
        super.doInitSubViews(inflate);
        viewPager = (ViewPager) findViewById(R.id.paintings_view_pager);

        indicator = (TextView) viewFinder.find(R.id.indicator);
        downloadButton = (IconView) viewFinder.find(R.id.downLoad);


        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_pager_margin));
        downloadButton.setOnClickListener(DownloadClickListener.create(this));
    }

    private void downloadImage(View v) {
        // Runs only when nothing is loading and the permission helper returns true. A later grant
        // in onRequestPermissionsResult starts no download, so the download has to be triggered
        // again.
        if (!loadingBitmap && PermissionHelper.requestPermission(ImagesGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_STORAGE_REQUEST_CODE)) {
            // subscribeOn puts both map steps on an IO thread, which the blocking Glide get()
            // needs; observeOn delivers the saved path to DownloadSubscriber on the main thread.
            Observable.just(images[viewPager.getCurrentItem()])
                    .map(LoadBitmapFunc.create(this))
                    .map(SaveBitmapFunc.create(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadSubscriber(this));
        }
    }

    private Bitmap loadBitmap(String url) {
        try {
            loadingBitmap = true;
            // SIZE_ORIGINAL on both sides loads the image at full resolution rather than a
            // view-sized copy; get() blocks until the bitmap is ready.
            return Glide.with(this).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            // Any load failure is passed on, so the save step is skipped.
            throw new RuntimeException(e);
        }
    }

    private String saveBitmap(Bitmap target) {
        // The name carries the current time in milliseconds, e.g. at 123456 ms the file is
        // image_123456.png under ImageFiles.directory.
        String filePath = ImageFiles.directory + ImageFiles.separator + String.format(Locale.CHINA, "image_%d.png", System.currentTimeMillis());
        ImageFiles.save(target, filePath, 100);
        return filePath;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        images = bundle.getStringArray("images");

        // A missing "index" extra reads as 0, the first page.
        int index = bundle.getInt("index");
        ImagesPagerAdapter adapter = new ImagesPagerAdapter(viewPager, images, new ImageItemListener());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        // Set here as well because selecting the page the pager already shows, such as index 0,
        // fires no onPageSelected; e.g. index 2 of 5 images shows "3 / 5".
        String desc = TextFormatter.format("%d / %d", index + 1, this.viewPager.getAdapter().getCount());
        indicator.setText(desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_activity_images;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so one is added for display.
        String desc = TextFormatter.format("%d / %d", position + 1, this.viewPager.getAdapter().getCount());
        indicator.setText(desc);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_STORAGE_REQUEST_CODE:
                // An empty result array means the request ended without an answer, and it is
                // handled like a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("取消权限请求");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
