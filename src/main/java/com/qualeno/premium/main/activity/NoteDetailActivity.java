/*
 * Shows one note and the article it belongs to, reached through the routed URL carrying nid.
 * doInitData reads the id, asks the presenter to load it and subscribes to note update and delete
 * events. The presenter answers through setNoteData, which caches noteData for sharing, the
 * article tap and editing. Editing hands noteData to NoteEditActivity, whose results return
 * through update(), and the subscription ends in onDestroy.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.notification.EventType;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.device.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.presenter.NoteDetailPresenter;
import com.qualeno.premium.main.view.NoteDetailView;
import com.qualeno.premium.main.model.NoteDataEntity;
import com.qualeno.premium.main.model.NoteEntity;
import com.qualeno.premium.main.widget.NoteDetailShareView;

/**
 * 笔记详情
 */
@BindRouter(urls = {"app://news.example/article/note/:nid"})
public class NoteDetailActivity extends BaseActivity implements NoteDetailView, ManagerObserver {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.noteContent)
    TextView noteContent;
    @BindView(R2.id.noteArticle)
    TextView noteArticle;
    @BindView(R2.id.noteArticleImg)
    WscnImageView noteArticleImg;

    private String noteId;
    // Stays null until the presenter calls setNoteData; articleLayout checks for that before
    // reading it.
    private NoteDataEntity noteData;

    @Override
    protected BasePresenter doGetPresenter() {
        // Goes through createPresenter so a subclass can supply another NoteDetailPresenter.
        // doInitData casts mPresenter to that type.
        return createPresenter();
    }

    protected NoteDetailPresenter createPresenter() {
        return new NoteDetailPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_activity_note_detail;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding runs after the base class has inflated the layout; before this the @BindView
        // fields are null.
        ButterKnife.bind(this);
        titleBar.setBtn2TextSize(22);
        // The lambda reads noteData when clicked, not when installed, so it shares whatever the
        // presenter delivered last.
        titleBar.setRightBtn2OnclickListener(v -> new NoteDetailShareView(NoteDetailActivity.this)
                .share(NoteDetailActivity.this, noteData));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The extra key matches the :nid placeholder in the route URL.
        noteId = getIntent().getStringExtra("nid");
        ((NoteDetailPresenter) mPresenter).loadNote(noteId);
        // Observation starts after the load request and lasts until onDestroy.
        NotificationCenter.getInstance().addObserver(this, new int[]{EventType.NOTE_UPDATE, EventType.NOTE_DELETE});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops NotificationCenter from calling update on a destroyed activity.
        NotificationCenter.getInstance().removeObserver(this);
    }

    @Override
    public void setNoteData(NoteDataEntity data) {
        noteData = data;
        // An empty NoteEntity is substituted so the next line and update() can dereference
        // data.note.
        if (data.note == null) {
            data.note = new NoteEntity();
        }
        noteContent.setText(data.note.content);
        // With no article, the title and image keep their layout defaults.
        if (data.article != null) {
            noteArticle.setText(data.article.title);
            // The image URL is built from image_uri with the screen width as its size.
            ImageLoader.display(ImageUrlUtils.buildUrl(data.article.image_uri, DensityUtils.getScreenWidth(), 0), noteArticleImg, 0);
        }
    }

    @OnClick(R2.id.articleLayout)
    public void articleLayout() {
        // The tap does nothing if no data has arrived yet, the note has no article, or the article
        // URI is empty.
        if (noteData != null && noteData.article != null && !TextUtils.isEmpty(noteData.article.uri)) {
            NavigationRouter.navigate(noteData.article.uri, this);
        }

    }

    @OnClick(R2.id.iconEdit)
    public void editClick() {
        Bundle bundle = new Bundle();
        // NoteEditActivity reads this same "NoteDataEntity" key. If noteData is still null, that
        // screen shows an error toast and closes.
        bundle.putParcelable("NoteDataEntity", noteData);
        ActivityNavigator.startActivity(NoteDetailActivity.this, NoteEditActivity.class, bundle);
    }

    @Override
    public void update(int what, Object... arg) {
        // Delete and update are told apart by note.deleted, not by what. For example, a
        // NOTE_DELETE event with deleted=true closes this screen, and a NOTE_UPDATE event copies
        // the new text.
        if (arg.length > 0 && arg[0] != null && arg[0] instanceof NoteEntity) {
            NoteEntity note = (NoteEntity) arg[0];
            if (note != null) {
                if (note.deleted) {
                    finish();
                } else {
                    // Only content is copied into the cached note. Its other fields keep their
                    // loaded values.
                    noteData.note.content = note.content;
                    noteContent.setText(noteData.note.content);
                }
            }
        }
    }
}
