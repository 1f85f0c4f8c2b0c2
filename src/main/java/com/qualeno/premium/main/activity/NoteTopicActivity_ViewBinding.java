/*
 * Connects the NoteTopicActivity layout to the activity's view fields and click methods. The
 * constructor looks up each required view under the source root, casts it and assigns it to the
 * activity. Clickable views get a DebouncingOnClickListener that forwards to the matching activity
 * method, and they are kept in fields for later cleanup. unbind clears the activity fields and
 * removes those listeners; a second unbind call throws.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class NoteTopicActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private NoteTopicActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View iconShareView;
    private View noteManagerView;
    private View bottomManageView;
    private View selectAllView;
    private View deleteAllView;
    private View noteEditView;
    private View noteArticleLayoutView;
    private View backView;

    @UiThread
    public NoteTopicActivity_ViewBinding(NoteTopicActivity activity) {
        // Uses the window's decor view as the root, so every id is searched within the whole
        // activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NoteTopicActivity_ViewBinding(NoteTopicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.topicImg = Utils.findRequiredViewAsType(source, R.id.topicImg, "field 'topicImg'", WscnImageView.class);
        View view;
        // One lookup serves both the field and the click method; the view is cast for the field
        // and kept untyped for unbinding.
        view = Utils.findRequiredView(source, R.id.iconShare, "field 'iconShare' and method 'shareClick'");
        target.iconShare = Utils.castView(view, R.id.iconShare, "field 'iconShare'", IconView.class);
        iconShareView = view;
        // The debouncing listener drops clicks that come in too fast, so a quick double tap runs
        // shareClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick();
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", TextView.class);
        target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topicTitle, "field 'topicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.noteManager, "field 'noteManager' and method 'manage'");
        target.noteManager = Utils.castView(view, R.id.noteManager, "field 'noteManager'", IconView.class);
        noteManagerView = view;
        // noteManager and bottomManage both call manage, so either one toggles the mode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manage();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottomManage, "field 'bottomManage' and method 'manage'");
        target.bottomManage = Utils.castView(view, R.id.bottomManage, "field 'bottomManage'", TextView.class);
        bottomManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manage();
            }
        });
        target.selectedAllLayout = Utils.findRequiredView(source, R.id.selectedAllLayout, "field 'selectedAllLayout'");
        // The select-all image is both a field and a click target calling selectAll.
        view = Utils.findRequiredView(source, R.id.selectedAll, "field 'selectedAll' and method 'selectAll'");
        target.selectedAll = Utils.castView(view, R.id.selectedAll, "field 'selectedAll'", ImageView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteAll, "field 'deleteAll' and method 'deleteAll'");
        target.deleteAll = Utils.castView(view, R.id.deleteAll, "field 'deleteAll'", TextView.class);
        deleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAll();
            }
        });
        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
        target.singleLayout = Utils.findRequiredView(source, R.id.singleLayout, "field 'singleLayout'");
        // The edit button is a field for manage's enable and colour changes, and a click target
        // calling noteEditBtn.
        view = Utils.findRequiredView(source, R.id.noteEditBtn, "field 'noteEditBtn' and method 'noteEditBtn'");
        target.noteEditBtn = Utils.castView(view, R.id.noteEditBtn, "field 'noteEditBtn'", TextView.class);
        noteEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noteEditBtn();
            }
        });
        target.noteSingleTime = Utils.findRequiredViewAsType(source, R.id.noteSingleTime, "field 'noteSingleTime'", TextView.class);
        target.noteArticleTitle = Utils.findRequiredViewAsType(source, R.id.noteArticleTitle, "field 'noteArticleTitle'", TextView.class);
        target.noteArticleImg = Utils.findRequiredViewAsType(source, R.id.noteArticleImg, "field 'noteArticleImg'", WscnImageView.class);
        target.noteContent = Utils.findRequiredViewAsType(source, R.id.noteContent, "field 'noteContent'", TextView.class);
        target.noteBottom = Utils.findRequiredView(source, R.id.noteBottom, "field 'noteBottom'");
        // noteArticleLayout and iconBack have no activity fields; they are looked up only to
        // attach click handlers.
        noteArticleLayoutView = Utils.findRequiredView(source, R.id.noteArticleLayout, "method 'noteArticleLayout'");
        noteArticleLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noteArticleLayout();
            }
        });
        backView = Utils.findRequiredView(source, R.id.iconBack, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteTopicActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails at once instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field assigned in the constructor is set back to null here.
        target.topicImg = null;
        target.iconShare = null;
        target.topLayout = null;
        target.topicTitle = null;
        target.noteManager = null;
        target.bottomManage = null;
        target.selectedAllLayout = null;
        target.selectedAll = null;
        target.deleteAll = null;
        target.main = null;
        target.singleLayout = null;
        target.noteEditBtn = null;
        target.noteSingleTime = null;
        target.noteArticleTitle = null;
        target.noteArticleImg = null;
        target.noteContent = null;
        target.noteBottom = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold this binding and through it the activity.
        iconShareView.setOnClickListener(null);
        iconShareView = null;
        noteManagerView.setOnClickListener(null);
        noteManagerView = null;
        bottomManageView.setOnClickListener(null);
        bottomManageView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
        noteEditView.setOnClickListener(null);
        noteEditView = null;
        noteArticleLayoutView.setOnClickListener(null);
        noteArticleLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
