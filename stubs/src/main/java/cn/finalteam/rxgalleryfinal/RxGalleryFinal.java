package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import io.github.anotherjack.avoidonresult.AvoidOnResult;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for RxGalleryFinal: instead of its own gallery it opens the system image picker and
 * gives the picked images (copied into the app's cache) to the subscriber: one image in radio
 * mode, the picked ones in multiple mode (at most maxSize; the checked-images listener hears when
 * more were picked).
 */
public class RxGalleryFinal {
    private final Context context;
    private boolean multiple;
    private int maxSize = 9;
    private final List<MediaBean> selected = new ArrayList<>();
    private ImageLoaderType imageLoaderType;
    private RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal selected(List<MediaBean> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        return this;
    }

    /**
     * The loader type is stored but never read, since the system picker draws its own thumbnails;
     * the real library loads its gallery grid's images with it.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        imageLoaderType = type;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        new AvoidOnResult((Activity) context).startForResult(intent)
                .filter(result -> result.getResultCode() == Activity.RESULT_OK && result.getData() != null)
                .map(result -> picked(result.getData()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (subscriber == null || list.isEmpty()) {
                        return;
                    }
                    if (multiple) {
                        List<MediaBean> all = new ArrayList<>(selected);
                        for (MediaBean bean : list) {
                            if (!all.contains(bean)) {
                                all.add(bean);
                            }
                        }
                        if (all.size() > maxSize) {
                            all = new ArrayList<>(all.subList(0, maxSize));
                            if (RxGalleryListener.getInstance().getMultiImageCheckedListener() != null) {
                                RxGalleryListener.getInstance().getMultiImageCheckedListener().selectedImgMax(list.get(0), true, maxSize);
                            }
                        }
                        ((RxBusResultDisposable<ImageMultipleResultEvent>) subscriber).deliver(new ImageMultipleResultEvent(all));
                    } else {
                        ((RxBusResultDisposable<ImageRadioResultEvent>) subscriber).deliver(new ImageRadioResultEvent(list.get(0)));
                    }
                }, Throwable::printStackTrace);
    }

    /** The picked images, each copied into the cache so it has a file path. */
    private List<MediaBean> picked(Intent data) throws Exception {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaBean> beans = new ArrayList<>();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                beans.add(new MediaBean(uri.getPath()));
                continue;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            beans.add(new MediaBean(file.getAbsolutePath()));
        }
        return beans;
    }
}
