/*
 * Shows one note, loaded by the presenter from the "nid" intent extra, with its text and the
 * linked article's title and image, and keeps it in step with edits through the LiveDataBus.
 * doInitData reads the id and registers for update and delete events. onResume asks the presenter
 * to load the note, and onNoteLoaded stores the result in the note field, which share, article
 * click and edit all read. update swaps in edited content, or closes the screen when the received
 * note is marked deleted.
 */
package com.qualeno.news.note.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.note.R;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.presenter.NoteDetailPresenter;
import com.qualeno.news.note.view.NoteDetailView;
import com.qualeno.news.note.widget.NoteDetailShareView;

public class NoteDetailActivity extends BaseActivity implements UpdateListener, NoteDetailView {
    /**
     * ----------------------------------------
     * View
     * ----------------------------------------
     */
    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.noteContent) TextView noteContent;
    @BindView(R.id.noteArticle) TextView noteArticle;
    @BindView(R.id.noteArticleImg) WscnImageView noteArticleImg;

    @Override
    protected WeakHolder doGetPresenter() {
        // Delegates to createPresenter, which is protected and so can be overridden to supply a
        // different NoteDetailPresenter.
        return createPresenter();
    }

    /**
     * ----------------------------------------
     * Lifecycle
     * ----------------------------------------
     */

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_note_detail;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binds the @BindView fields and @OnClick handlers through NoteDetailActivity_ViewBinding;
        // those fields stay null until this runs.
        ButterKnife.bind(this);

        // The title bar's second right button opens sharing.
        titleBar.setRightBtn2OnclickListener(this::onShareClick);
    }

    private void onShareClick(View view) {
        NoteDetailShareView noteDetailShareView = new NoteDetailShareView(this);
        // Shares the note most recently loaded; until the first onNoteLoaded the field is still
        // null.
        noteDetailShareView.share(this,note);
    }

    /**
     * ----------------------------------------
     * EventBus
     * ----------------------------------------
     */


    @Override
    public void update(int flag, Object... values) {
        // NOTE_UPDATE and NOTE_DELETE both arrive here, and the flag is not read; only a first
        // value that is a NoteEntity is used, and the instanceof test already rejects null.
        if (values.length > 0 && values[0] != null && values[0] instanceof NoteEntity) {
            NoteEntity editNote = (NoteEntity) values[0];
            if (editNote != null) {
                // A deleted note closes the screen; otherwise only the content is copied into the
                // loaded note, so the article and other fields stay as loaded.
                if (editNote.deleted) {
                    finish();
                } else if (note != null) {
                    note.content = editNote.content;
                    noteContent.setText(note.content);
                }
            }
        }
    }

    /**
     * ----------------------------------------
     * 处理笔记内容
     * ----------------------------------------
     */

    private String noteId;

    @Override
    public void doInitData() {
        super.doInitData();
        // If the extra is absent, noteId stays null and is passed to loadNote as is.
        noteId = getIntent().getStringExtra("nid");
        // Registers for both event keys; the matching unregister is in onDestroy.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.NOTE_UPDATE, EventKeys.NOTE_DELETE});
    }

    @Override
    protected void onResume() {
        // Loads on every resume, so the note is fetched again each time the screen returns to the
        // foreground, such as after closing the editor.
        super.onResume();
        ((NoteDetailPresenter) mPresenter).loadNote(noteId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer calls update on a destroyed activity.
        LiveDataBus.getInstance().unregister(this);
    }

    protected NoteDetailPresenter createPresenter() {
        return new NoteDetailPresenter();
    }

    private NoteEntity note;

    @Override
    public void onNoteLoaded(NoteEntity noteEntity) {
        // The field keeps null when nothing was loaded, while the local variable is replaced by an
        // empty NoteEntity so the rendering below needs no null check on the entity.
        this.note = noteEntity;
        if (noteEntity == null) {
            noteEntity = new NoteEntity();
        }

        noteContent.setText(noteEntity.content);

        // With no article, the article title and image keep whatever they showed before.
        if (noteEntity.article != null) {
            noteArticle.setText(noteEntity.article.title);
            // Requests the article image resized to the screen width; the height 0 and the final 0
            // are passed through as given.
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(noteEntity.article.image_uri, DensityUtils.getScreenWidth(), 0),
                    noteArticleImg, 0);
        }
    }

    @OnClick(R.id.articleLayout)
    public void articleLayout() {
        // Opens the article link only when a loaded note has an article with a non-empty URI.
        if (note!=null && note.article != null && !TextUtils.isEmpty(note.article.uri)) {
            UrlRouter.open(note.article.uri, this);
        }
    }

    /**
     * ---------------------------
     * 处理Click事件
     * ---------------------------
     */

    @OnClick(R.id.iconEdit)
    public void editClick() {
        Bundle bundle = new Bundle();
        // Passes the note under "NoteDataEntity", the key NoteEditActivity reads; a null note
        // makes the editor show an error toast and close.
        bundle.putParcelable("NoteDataEntity", note);
        ActivityNavigator.startActivity(this, NoteEditActivity.class, bundle);
    }

}
