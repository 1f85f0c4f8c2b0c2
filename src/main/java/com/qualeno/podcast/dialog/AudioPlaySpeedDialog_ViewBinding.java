/*
 * Binds the speed dialog's recyclerView and contentTv fields from the given source view. It routes
 * clicks on the bottomClose view to close() through a debouncing click listener. unbind clears
 * those fields and the click listener; a second call to unbind throws IllegalStateException.
 */
package com.qualeno.podcast.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.podcast.R;

/**
 * 倍速选择列表
 */
@SuppressWarnings("ALL")
public class AudioPlaySpeedDialog_ViewBinding implements Unbinder {
    private AudioPlaySpeedDialog target;

    /**
     * Kept so that unbind can detach the click listener it installed.
     */
    private View bottomCloseView;

    public AudioPlaySpeedDialog_ViewBinding(final AudioPlaySpeedDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottomClose, "method 'close'");
        bottomCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        AudioPlaySpeedDialog target = this.target;
        // A null target means unbind already ran, so the second call fails fast instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.contentTv = null;

        bottomCloseView.setOnClickListener(null);
        bottomCloseView = null;
    }
}
