/*
 * Pages through a list of images in a ViewPager, with each page a zoomable view that is recycled
 * between positions. Binding a page loads the current image URL and, once the bitmap arrives,
 * resizes the image view to screen width. It also shows a view-original label with the original's
 * size, which is fetched on a background scheduler and applied on the main thread only if the page
 * still shows the same entity. Tapping the label switches the entity to its original and reloads
 * it. A long press opens a dialog for the original URL and source, and a plain tap closes the
 * hosting activity.
 */
package com.qualeno.global.adapter;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.qualeno.global.R;
import com.qualeno.global.dialog.GalleryLongClickDialog;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.global.preferences.ViewGestureConfigurator;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

import javax.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageGalleryAdapter extends RecyclePagerAdapter {
    private final ViewPager viewPager;
    private List<ImageEntity> images;
    /**
     * May be null; when it is set, it configures the gesture layout on every bind.
     */
    private final ViewGestureConfigurator callback;
    /**
     * Null and 0 until setSource is called, and they are only passed on to the long-press dialog.
     */
    private String sourceId;
    private long sourceTime;


    public ImageGalleryAdapter(ViewPager viewPager, List<ImageEntity> images, ViewGestureConfigurator callback) {
        this.viewPager = viewPager;
        this.images = images;
        this.callback = callback;
    }


    public void setSource(String sourceId, long sourceTime) {
        this.sourceId = sourceId;
        this.sourceTime = sourceTime;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public GalleryPageHolder onCreateViewHolder(ViewGroup container) {
        return createPage(container);
    }

    public GalleryPageHolder createPage(ViewGroup container) {
        GalleryPageHolder holder = new GalleryPageHolder(container);
        // Ties the page's gesture controller to the pager, so panning inside the image and swiping
        // between pages share the same touches.
        holder.gestureLayout.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclePagerAdapter.ViewHolder holder, int position) {
        bindPage((GalleryPageHolder) holder, position);
    }

    public void bindPage(GalleryPageHolder holder, int position) {
        if (callback != null) {
            callback.configureGesture(holder.gestureLayout);
        }
        ImageEntity entity = images.get(position);
        // Recorded so the asynchronous length result below can check that the holder was not
        // rebound to another image in the meantime.
        holder.boundEntity = entity;

        //自动检测本地图片缓存，有则使用
        if (ImageLoader.isCached(entity.getOriginImageUrl())) {
            // The flag is set before updateOriginalText and getImageUrl are read below, so both
            // see it.
            entity.setChooseSource();
        }

        // loadLength runs on the background scheduler and the result is delivered on the main
        // thread. The label is first drawn from what is known now and redrawn once the length
        // arrives, and errors are only printed.
        SchedulerProvider.createObservable(entity).doOnNext(ImageEntity::loadLength)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.backgroundScheduler())
                .subscribe(imageEntity -> {
                            if (holder.boundEntity == entity) {
                                reloadPage(holder, imageEntity);
                            }
                        },
                        Throwable::printStackTrace);

        updateOriginalText(holder, entity);
        // The listener captures this bind's entity, and the next bind of the page replaces it.
        holder.gestureLayout.setOnLongClickListener((view) -> this.onLongClick(entity, view));

        ImageLoader.loadImageWithListener(entity.getImageUrl(), holder.imageView, R.mipmap.wscn_default_placeholder, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                // Expects a static bitmap; an animated or null result is passed on as null, which
                // makes the size step below throw, which is caught and logged.
                CloseableStaticBitmap staticBitmap = imageInfo instanceof CloseableStaticBitmap
                        ? (CloseableStaticBitmap) imageInfo : null;
                setFinalBitmap(id, staticBitmap, anim);
            }

            public void setFinalBitmap(String id, @Nullable CloseableStaticBitmap staticBitmap, @Nullable Animatable anim) {
                super.onFinalImageSet(id, staticBitmap, anim);
                // Posted to the view so the resize runs on the main thread after the current pass,
                // sized from the screen rather than from the view's measured size.
                holder.imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(holder.imageView.getLayoutParams());
                            params.width = DensityUtils.getScreenWidth();
                            // The height keeps the bitmap's aspect ratio using integer math.
                            // Example: a 1000 by 3000 bitmap on a 1080 by 1920 screen gives 1080
                            // by 3240, and since 3240 is above 0.8 times 1920, about 1536, it is
                            // anchored at the top with FIT_START; a 1000 by 800 bitmap gives 864
                            // and is centred.
                            params.height = (params.width * staticBitmap.getHeight()) / staticBitmap.getWidth();

                            if (params.height > DensityUtils.getScreenHeight() * 0.8) {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
                            } else {
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            holder.imageView.setLayoutParams(params);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    private void reloadPage(GalleryPageHolder holder, ImageEntity image) throws Exception {
        // Only redraws the label, now that the entity's content size is known.
        updateOriginalText(holder, image);
    }


    private boolean onLongClick(ImageEntity image, View boundView) {
        GalleryLongClickDialog.showDialog(image.getOriginImageUrl(), sourceId, sourceTime, boundView.getContext());
        // Returning true consumes the long press, so no other long-click handling follows.
        return true;
    }

    private void updateOriginalText(GalleryPageHolder holder, ImageEntity page) {
        // The label is the view_original_pic string followed by the size text, and it is redrawn
        // when the loaded length arrives.
        if (!page.isChooseSource()) {
            holder.originalText.setVisibility(View.VISIBLE);
            holder.originalText.setText(ResourceUtils.getString(R.string.view_original_pic) + page.getContentSizeText());
            holder.originalText.setOnClickListener(v -> onOriginalClick(page, holder, v));
        } else {
            holder.originalText.setVisibility(View.GONE);
        }
    }

    private void onOriginalClick(ImageEntity page, GalleryPageHolder holder, View view) {
        // The flag is set before reloading, so getImageUrl and the label both reflect the choice,
        // and the label then hides itself.
        page.setChooseSource();
        ImageLoader.loadImage(page.getImageUrl(), holder.imageView, 0);
        updateOriginalText(holder, page);
    }


    static class GalleryPageHolder extends RecyclePagerAdapter.ViewHolder {
        final GestureFrameLayout gestureLayout;
        final WscnImageView imageView;
        final TextView originalText;
        /**
         * Scaled touch slop for this context; a tap counts only if it ends within this distance of
         * where it went down, on both axes.
         */
        int touchSlop;
        /**
         * The entity last bound to this page, compared by identity in the background callback.
         */
        ImageEntity boundEntity;

        GalleryPageHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.global_view_item_gallery, parent, false));
            gestureLayout = (GestureFrameLayout) itemView.findViewById(R.id.layout);
            imageView = (WscnImageView) itemView.findViewById(R.id.imageView);
            originalText = (TextView) itemView.findViewById(R.id.originText);
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
            // A tap without movement closes the gallery
            gestureLayout.getController().setOnGesturesListener(new com.alexvasilkov.gestures.GestureController.SimpleOnGestureListener() {
                private float downX;
                private float downY;
                private boolean moved;
                private boolean tapped;

                @Override
                public void onDown(MotionEvent event) {
                    // Every gesture starts with cleared flags, so a tap or long press from an
                    // earlier gesture does not carry over.
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    tapped = false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    // Reached only when the pointer stayed within touch slop and no second finger
                    // went down.
                    tapped = true;
                    return false;
                }

                @Override
                public void onUpOrCancel(MotionEvent event) {
                    final float upX = event.getX();
                    final float upY = event.getY();

                    // Nothing closes unless a single tap was seen and no long press happened
                    // during this gesture.
                    if (moved || !tapped) {
                        return;
                    }

                    // Example: with a slop of 24 pixels, a tap that ends 10 pixels from where it
                    // went down closes the activity, and one that ends 30 pixels away does not.
                    if (Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop) {
                        // The activity is looked up from the view's context, and nothing happens
                        // when none is found.
                        Activity activity = UrlRouter.findActivity(imageView.getContext());
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    super.onLongPress(event);
                    // A long press during the gesture cancels the close-on-tap.
                    moved = true;
                }
            });
        }
    }
}
