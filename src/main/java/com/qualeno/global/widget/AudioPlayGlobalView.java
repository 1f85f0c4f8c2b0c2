/*
 * Adds a view of class com.qualeno.podcast.widget.AudioPlayBottomView as the first child of this
 * LinearLayout; the class is looked up by name and built through its Context constructor.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;

public class AudioPlayGlobalView extends LinearLayout {

    /**
     * Any failure, such as the class being absent or lacking a public Context constructor, is
     * caught and printed, leaving this layout without that child.
     */
    private void init() {
        try {
            Class audioPlayBottomViewClass = Class.forName("com.qualeno.podcast.widget.AudioPlayBottomView");
            Constructor constructor = audioPlayBottomViewClass.getConstructor(Context.class);
            Object object = constructor.newInstance(getContext());
            View view = (View) object;
            addView(view, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constructor calls init after super, so the bar is added whether the view is built in
     * code or from XML.
     */
    public AudioPlayGlobalView(Context context) {
        super(context);
        init();
    }

    public AudioPlayGlobalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayGlobalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
