/*
 * Binds the row views of an AuthorQAAdapter.AuthorQAViewHolder and later releases them. The
 * constructor looks up each id under source and assigns the view, checked against its expected
 * type, to the matching holder field. unbind nulls the same fields and drops the target, so each
 * binding can be cleared only once.
 */
package com.qualeno.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class AuthorQAAdapter$AuthorQAViewHolder_ViewBinding implements Unbinder {
    private AuthorQAAdapter.AuthorQAViewHolder target;

    @UiThread
    public AuthorQAAdapter$AuthorQAViewHolder_ViewBinding(AuthorQAAdapter.AuthorQAViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the row or the view has
        // another type; the quoted field description is used in that error message.
        target.authorIv = Utils.findRequiredViewAsType(source, R.id.authorIv, "field 'authorIv'", WscnImageView.class);
        target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv, "field 'authorNameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.questionUserNameTv = Utils.findRequiredViewAsType(source, R.id.questionUserNameTv, "field 'questionUserNameTv'", TextView.class);
        target.questionContentTv = Utils.findRequiredViewAsType(source, R.id.questionContentTv, "field 'questionContentTv'", TextView.class);
        target.questionLayout = Utils.findRequiredViewAsType(source, R.id.questionLayout, "field 'questionLayout'", LinearLayout.class);
        target.answerContentTv = Utils.findRequiredViewAsType(source, R.id.answerContentTv, "field 'answerContentTv'", TextView.class);
        target.priceHintTv = Utils.findRequiredViewAsType(source, R.id.priceHintTv, "field 'priceHintTv'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorQAAdapter.AuthorQAViewHolder target = this.target;
        // A second call finds the target already null and throws, because clearing is allowed only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This must null every field the constructor assigned, so that the holder keeps no
        // reference to the views after unbind.
        target.authorIv = null;
        target.authorNameTv = null;
        target.timeTv = null;
        target.questionUserNameTv = null;
        target.questionContentTv = null;
        target.questionLayout = null;
        target.answerContentTv = null;
        target.priceHintTv = null;
        target.button = null;
        target.imageRecyclerView = null;
        target.share = null;
    }
}
