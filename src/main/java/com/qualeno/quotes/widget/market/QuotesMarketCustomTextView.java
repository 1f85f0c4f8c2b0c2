/*
 * Text view that applies the font from assets path "fonts/bahnschrift.ttf" when constructed,
 * whichever constructor is used.
 */
package com.qualeno.quotes.widget.market;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import javax.annotation.Nullable;

public class QuotesMarketCustomTextView extends AppCompatTextView {

    public QuotesMarketCustomTextView(Context context) {
        this(context, null);
    }

    public QuotesMarketCustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesMarketCustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A new Typeface is created from assets for each instance; createFromAsset throws if the
        // asset cannot be read.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bahnschrift.ttf");
        setTypeface(typeface);
    }
}
