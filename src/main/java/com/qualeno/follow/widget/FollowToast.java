/*
 * A centred, short-duration toast that shows a custom layout with a status line and a description.
 * The constructor inflates and binds the layout. Callers then chain setStatus and
 * setDescVisibility before showing the toast. Binding has to come first because both setters use
 * the bound fields.
 */
package com.qualeno.follow.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.follow.R;
import com.qualeno.follow.R2;

public class FollowToast extends Toast {

    @BindView(R2.id.follow_status)
    TextView followStatus;
    @BindView(R2.id.follow_desc)
    TextView followDesc;

    public FollowToast(Context context) {
        super(context);
        inflateView(context);
    }

    private void inflateView(Context context){
        View view = View.inflate(context, R.layout.follow_toast_follow_success,null);
        // The toast is the binding target, and the inflated view is where the two text views are
        // looked up, since a Toast is not itself a view.
        ButterKnife.bind(this,view);
        this.setView(view);
        this.setDuration(LENGTH_SHORT);
        this.setGravity(Gravity.CENTER,0,0);
    }

    public FollowToast setStatus(String value){
        followStatus.setText(value);
        return this;
    }

    public FollowToast setDescVisibility(int visibility){
        followDesc.setVisibility(visibility);
        return this;
    }
}
