/*
 * Lets the user pick tags for a discussion that is about to be published, with at most five chosen
 * at once. doInitData reads the "discuss" parcelable and passes its title to the presenter's
 * loadTags. The results arrive through the view callbacks showTopTags and showTagCategories, which
 * inflate sections into tagContainer and register each section's TagView in tagViews. Every
 * TagView shares one click listener type that changes selection across all sections through
 * updateSelection. The title-style topTagView holds the chosen tags, and the click listener shows
 * their count as "(n / 5)" and recolours the next button. onPublishSuccess then opens the
 * completion screen and closes the search and editor activities.
 */
package com.qualeno.wits.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.wits.R;
import com.qualeno.wits.main.editor.DiscussionEditorActivity;
import com.qualeno.wits.main.model.UploadDiscussionEntity;
import com.qualeno.wits.main.model.tag.DiscussionTagListEntity;
import com.qualeno.wits.main.model.tag.TopTagListEntity;
import com.qualeno.wits.main.presenter.DiscussionTagSelectPresenter;
import com.qualeno.wits.main.view.DiscussionTagSelectView;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class DiscussionTagSelectActivity extends BaseActivity implements DiscussionTagSelectView {
    private LinearLayout tagContainer;
    /**
     * Every TagView shown on screen, so that updateSelection can sync a tag's state across all
     * sections; it is created in doInitData and starts empty.
     */
    private ArrayList<TagView> tagViews = null;


    private View topTagLayout = null;
    private TextView countText;

    private TextView nextButton;

    /**
     * Null until showTopTags runs; tag clicks are ignored before then, because the count and the
     * limit both read from it.
     */
    TagView topTagView = null;

    /**
     * Both listeners are built once, at construction, holding this activity, and are attached in
     * doInitSubViews.
     */
    private View.OnClickListener backClickListener = new DiscussionTagSelectBackListener(this);
    private View.OnClickListener nextClickListener = new DiscussionTagSelectNextListener(this);


    @Override
    // 绑定布局文件
    public int doGetContentViewId() {
        return R.layout.wits_activity_topic_tag;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        tagContainer = (LinearLayout) findViewById(R.id.containView);

        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(backClickListener);

        nextButton = (TextView) findViewById(R.id.next);
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    protected DiscussionTagSelectPresenter doGetPresenter(){
        return new DiscussionTagSelectPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        tagViews = new ArrayList<>();
        // Needs the intent extras to carry an UploadDiscussionEntity under "discuss"; only its
        // title is passed to the presenter.
        UploadDiscussionEntity info= getIntent().getExtras().getParcelable("discuss");
        ((DiscussionTagSelectPresenter) mPresenter).loadTags(info.getTitle());

    }

    @Override
    public void showTopTags(TopTagListEntity entity) {

        // Inflated with attachToRoot false so that addView below can place it at an explicit
        // index.
        View view = getLayoutInflater().inflate(R.layout.wits_view_top_tag, tagContainer, false);

        countText = (TextView) view.findViewById(R.id.num);
        TagView TagView = (TagView) view.findViewById(R.id.TagView);
        TagView.setOnTagClickListener(new TagClickListener(TagView));
        TagView.setIsTitle(true);
        // The top tag section always goes first (index 0) and the recommended section second
        // (index 1), while category sections from showTagCategories are appended after them.
        tagContainer.addView(view, 0);

        // The position in tagViews does not affect behaviour, since updateSelection visits every
        // entry.
        tagViews.add(0, TagView);
        topTagView = TagView;
        topTagLayout = view;

        //推荐标签
        view = getLayoutInflater().inflate(R.layout.wits_view_topic_tags, tagContainer, false);
        TextView title = (TextView) view.findViewById(R.id.tv_item_title);
        title.setText("推荐分类：");
        TagView = (TagView) view.findViewById(R.id.TagView);
        TagView.setOnTagClickListener(new TagClickListener(TagView));

        // A null entity still adds the recommended section, only with no tags in it; tags with
        // empty names are skipped.
        if (entity != null) {
            for (int i = 0; i < entity.tags.size(); i++) {
                String string = entity.tags.get(i).name;

                if (!TextUtils.isEmpty(string)) {
                    Tag tag = TagView.creatTag(string);
                    TagView.addTag(tag);
                }
            }

        }

        tagContainer.addView(view, 1);
        tagViews.add(TagView);

    }

    @Override
    public void showTagCategories(List<DiscussionTagListEntity> categoryList) {
        // Each category becomes its own titled section, appended to the end of the container, with
        // blank tag names skipped.
        int length = categoryList.size();

        for (int i = 0; i < length; i++) {
            View view = getLayoutInflater().inflate(R.layout.wits_view_topic_tags, tagContainer, false);

            TextView title = (TextView) view.findViewById(R.id.tv_item_title);
            title.setText(categoryList.get(i).categoryName);
            TagView TagView = (TagView) view.findViewById(R.id.TagView);
            int t = categoryList.get(i).getResults().size();
            for (int j = 0; j < t; j++) {
                String string = categoryList.get(i).getResults().get(j).name;
                if (!TextUtils.isEmpty(string)) {
                    Tag tag = TagView.creatTag(string);
                    TagView.addTag(tag);
                }
            }

            tagContainer.addView(view);
            tagViews.add(TagView);

            TagView.setOnTagClickListener(new TagClickListener(TagView));
        }
    }

    @Override
    public void onPublishSuccess() {
        // Once publishing succeeds, the search and editor screens are closed through ActivityStack
        // so that going back does not return to them, and then this screen finishes.
        ActivityNavigator.startActivity(DiscussionTagSelectActivity.this, DiscussionCompleteActivity.class);
        ActivityStack.getInstance().finishActivity(SearchDiscussionActivity.class);//发布完成，finish掉没用的Activity
        ActivityStack.getInstance().finishActivity(DiscussionEditorActivity.class);
        this.finish();
    }

    /**
     * Keeps the TagView it was attached to, because the click position is an index into that
     * view's own children.
     */
    private class TagClickListener implements OnTagClickListener {
        private TagView tagView;

        public TagClickListener(TagView tagView) {
            this.tagView = tagView;
        }

        @Override
        public void onTagClick(Tag tag, int position) {
            if (topTagView == null) {
                return;
            }
            View view = tagView.getChildAt(position);
            boolean isSelect = view.isSelected();

            // If the top view already holds five tags and the clicked child reports itself
            // selected, a toast saying "at most five" is shown and the child is unselected, and no
            // other view is updated.
            if (topTagView.getTags().size() == 5 && isSelect) {
                Toast.makeText(getApplication(), "最多五个", Toast.LENGTH_SHORT).show();
                view.setSelected(false);
            } else {
                // Selection is synced by tag text, so one tag that appears in several sections
                // changes state in all of them.
                updateSelection(isSelect, tag.text);
                topTagView.setAllSelected();

                int count = topTagView.getTags().size();
                // For example, three tags in the top view gives "(3 / 5)".
                countText.setText(String.format("(%s / 5)", String.valueOf(count)));

                // Only the text colour changes: with zero tags the next button turns gray, but its
                // click listener stays attached.
                if (count == 0) {
                    nextButton.setTextColor(getResources().getColor(R.color.top_gray));
                } else {
                    nextButton.setTextColor(getResources().getColor(R.color.top_normal));
                }
            }
        }
    }

    /**
     * The title-style TagView (the top section) takes setTitleSelect and every other section takes
     * setSelect, each called with the same tag text and state.
     */
    private void updateSelection(boolean isSelect, String tag) {
        for (int i = 0; i < tagViews.size(); i++) {
            TagView layout = tagViews.get(i);
            if (layout.isTitle()) {
                layout.setTitleSelect(tag, isSelect);
            } else {
                layout.setSelect(tag, isSelect);
            }
        }
    }
}
