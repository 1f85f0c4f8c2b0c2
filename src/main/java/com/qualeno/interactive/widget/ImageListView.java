/*
 * Shows up to three images from a list of URLs in a frame inflated from its own layout, matching
 * URLs to the three image slots by position. Each constructor inflates the layout and binds the
 * slots, so bindImageList can be called any time after construction. Each call sets the visibility
 * of all three slots again. An empty or missing URL hides its slot.
 */
package com.qualeno.interactive.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;

import java.util.List;

public class ImageListView extends FrameLayout{

    @BindViews({R.id.iv1,R.id.iv2,R.id.iv3})
    List<WscnImageView> ivs;

    public ImageListView(Context context) {
        super(context);
        init(context);
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.interactive_view_int_image_list,this);
        ButterKnife.bind(this,view);
    }

    /**
     * A null or empty URL hides the slot instead of loading it. Otherwise the URL is adapted to
     * this view through ImageUrlUtils before display.
     */
    private void loadImage(String imageUrl,WscnImageView imageView){
        if (TextUtils.isEmpty(imageUrl)){
            imageView.setVisibility(GONE);
        }else {
            imageView.setVisibility(VISIBLE);
            ImageLoader.displayImage(ImageUrlUtils.getUrlForView(imageUrl, imageView), imageView, 0);
        }
    }

    /**
     * A null list returns at once, so the slots keep whatever they showed from the last bind.
     */
    public void bindImageList(List<String> urls){
        if (urls==null){
            return;
        }
        // Slots beyond the list are hidden
        for (int i = 0; i < ivs.size(); i++) {
            String url = "";
            // For example, a list of two URLs fills iv1 and iv2, and iv3 keeps the empty string
            // and is hidden.
            if (i<urls.size()) {
                url = urls.get(i);
            }
            loadImage(url,ivs.get(i));
        }
    }
}
