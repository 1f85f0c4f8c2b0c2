package com.qualeno.baseui.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws icons from the app's icon font (assets/iconfont.ttf): its text is the
 * icon's code point. Without the font it shows the text as it is.
 */
public class IconView extends AppCompatTextView {
    private static Typeface iconFont;
    private static boolean fontLoaded;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        Typeface font = getIconFont(context);
        if (font != null) {
            setTypeface(font);
        }
    }

    private static synchronized Typeface getIconFont(Context context) {
        if (!fontLoaded) {
            fontLoaded = true;
            try {
                iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                iconFont = null;
            }
        }
        return iconFont;
    }
}
