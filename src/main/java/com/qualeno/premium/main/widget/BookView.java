/*
 * Shows a book cover image and a title in a FrameLayout inflated from paid_view_book; callers fill
 * it through setBookImage and setBookTitleText after construction.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class BookView extends FrameLayout {

    private WscnImageView bookIv;
    private TextView bookTitleTv;
    private View view;

    public BookView(Context context) {
        super(context);
        init(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    /**
     * Inflates the layout with this view as parent, so the children are attached directly here and
     * both lookups find them inside this view.
     */
    private void init(Context context, AttributeSet attrs) {
        view = LayoutInflater.from(context).inflate(R.layout.paid_view_book, this);
        bookIv = view.findViewById(R.id.bookIv);
        bookTitleTv = view.findViewById(R.id.bookTitleTv);
    }

    /**
     * Hands loading to ImageLoader with the cover view as its target; bookIv already exists
     * because each constructor calls init first.
     */
    public void setBookImage(String imageUrl) {
        ImageLoader.loadImage(imageUrl, bookIv, 0);
    }

    public void setBookTitleText(CharSequence content) {
        bookTitleTv.setText(content);
    }
}
