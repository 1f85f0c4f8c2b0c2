/*
 * Search screen that switches one content area between a history fragment and three result
 * fragments, one each for "article", "wit" and "user" searches. Input comes from the query box
 * (text edits, the enter key, touches on the delete icon), from tab and sort clicks, and from
 * HistoryFragment events through EventDispatcher. Each of these paths ends in either
 * showHistoryFragment or performSearch. Every search reads the shared currentType and sortOrder
 * fields, and SearchHistoryManager stores queries per type. The title tabs and the sort and tag
 * filter bar live in ViewStubs that are inflated on first need, so their fields stay null until
 * then.
 */
package com.caldatix.search.ui;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatix.search.SearchEvents;
import com.caldatix.search.SearchHistoryManager;
import com.caldatix.search.TagFactory;
import com.caldatix.search.api.TagSearchApi;
import com.caldatix.search.entity.TagEntity;
import com.caldatix.search.entity.TagListEntity;
import com.caldatix.search.fragment.ArticleSearchFragment;
import com.caldatix.search.fragment.HistoryFragment;
import com.caldatix.search.fragment.UserSearchFragment;
import com.caldatix.search.fragment.WitSearchFragment;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.BottomLineCheckTextView;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.news.R;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.SingleLineTagView;
import me.kaede.tagview.Tag;

public class SearchActivity extends BaseActivity implements TextWatcher,
                View.OnKeyListener, View.OnTouchListener, EventListener {
        @BindView(com.caldatix.search.R.id.edt_query)
        EditTextWithDel edtQuery;
        @BindView(com.caldatix.search.R.id.search_title)
        ViewStub searchTitle;
        @BindView(com.caldatix.search.R.id.time_and_relative)
        ViewStub timeAndRelative;
        /**
         * The filter-bar views here and the tab views below stay null until their stubs are
         * inflated.
         */
        CheckedTextView timeSort;
        CheckedTextView relativeSort;
        TextView tagLabel;
        SingleLineTagView tagView;
        LinearLayout filterParent;
        BottomLineCheckTextView articleTab;
        BottomLineCheckTextView witTab;
        BottomLineCheckTextView userTab;
        HistoryFragment historyFragment;
        ArticleSearchFragment articleFragment;
        UserSearchFragment userFragment;
        WitSearchFragment witFragment;
        /**
         * A search starts as an article search sorted by "-created_at", the same value the time
         * sort button sets.
         */
        String currentType = "article", sortOrder = "-created_at";

        /**
         * Closes the search screen when the bound view is clicked.
         */
        @OnClick(2131427627)
        void cancel() {
                finish();
        }

        @Override
        public int getLayout() {
                return com.caldatix.search.R.layout.activity_search;
        }

        @Override
        public void doInitSubViews(View root) {
                super.doInitSubViews(root);
                ButterKnife.bind(this);
                // The fragments are created here so that setupContent can add all of them to the
                // container.
                historyFragment = new HistoryFragment();
                articleFragment = new ArticleSearchFragment();
                witFragment = new WitSearchFragment();
                userFragment = new UserSearchFragment();
        }

        @Override
        public void setupContent() {
                super.setupContent();
                // All four fragments are added to one container once. After this, each switch only
                // shows one fragment and hides the other three.
                FragmentUtils.addFragments(getSupportFragmentManager(), com.caldatix.search.R.id.content, new Fragment[]{historyFragment, articleFragment, userFragment, witFragment});
                FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content, historyFragment,
                                new Fragment[]{articleFragment, userFragment, witFragment});
                // The first history load uses the key "all" instead of currentType.
                historyFragment.setHistory(SearchHistoryManager.getHistory("all"));
                hideTimeAndRelative();
                // Registration happens after the history fragment has its data. onDestroy
                // unregisters the listeners.
                registerEvents();
                setEditListeners();
        }

        private void registerEvents() {
                EventDispatcher.getInstance().register(this, SearchEvents.TYPE_SELECTED);
                EventDispatcher.getInstance().register(this, SearchEvents.HISTORY_SELECTED);
                EventDispatcher.getInstance().register(this, SearchEvents.HISTORY_CLEARED);
        }

        private void setEditListeners() {
                edtQuery.addTextChangedListener(this);
                edtQuery.setOnTouchListener(this);
                edtQuery.setOnKeyListener(this);
        }

        /**
         * Sets currentType, makes sure the tabs exist, and checks exactly one tab. Article and wit
         * may inflate the filter bar. User passes false, so it never creates the bar, but it does
         * not hide a bar that already exists. An unknown type changes currentType and touches no
         * views.
         */
        private void selectType(String type) {
                currentType = type;
                if (TextUtils.equals(type, "article")) {
                        initTitleTabs();
                        initFilterBar(true);
                        articleTab.setChecked(true);
                        witTab.setChecked(false);
                        userTab.setChecked(false);
                } else if (TextUtils.equals(type, "wit")) {
                        initTitleTabs();
                        initFilterBar(true);
                        articleTab.setChecked(false);
                        witTab.setChecked(true);
                        userTab.setChecked(false);
                } else if (TextUtils.equals(type, "user")) {
                        initTitleTabs();
                        initFilterBar(false);
                        articleTab.setChecked(false);
                        witTab.setChecked(false);
                        userTab.setChecked(true);
                }
        }

        private void initFilterBar(boolean visibility) {
                // The flag only decides whether the bar gets inflated. The bar is inflated at most
                // once, and showing or hiding it is left to updateFilterVisibility and
                // hideTimeAndRelative.
                if (filterParent == null && visibility) {
                        View filterView = timeAndRelative.inflate();
                        filterParent = (LinearLayout) filterView.findViewById(com.caldatix.search.R.id.parent);
                        timeSort = (CheckedTextView) filterView.findViewById(com.caldatix.search.R.id.time);
                        relativeSort = (CheckedTextView) filterView.findViewById(com.caldatix.search.R.id.relative);
                        tagLabel = (TextView) filterView.findViewById(com.caldatix.search.R.id.tag);
                        tagView = (SingleLineTagView) filterView.findViewById(com.caldatix.search.R.id.tag_content);
                        // The tag row starts out invisible and is shown only by showTags when tags
                        // arrive.
                        tagLabel.setVisibility(View.INVISIBLE);
                        tagView.setVisibility(View.INVISIBLE);
                        bindFilterListeners();
                }
        }

        private void bindFilterListeners() {
                timeSort.setOnClickListener(this);
                relativeSort.setOnClickListener(this);
                tagView.setOnTagClickListener(new TagClickListener(this));
        }


        /**
         * Shows the history saved for the current type rather than the "all" list from startup,
         * and hides the filter bar.
         */
        private void showHistoryFragment() {
                FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content, historyFragment,
                                new Fragment[]{articleFragment, userFragment, witFragment});
                historyFragment.setHistory(SearchHistoryManager.getHistory(currentType));
                hideTimeAndRelative();
        }

        private void initTitleTabs() {
                // If any tab field is still null the stub has not been inflated, so it is inflated
                // here exactly once.
                if (articleTab == null || witTab == null || userTab == null) {
                        View view = searchTitle.inflate();
                        articleTab = (BottomLineCheckTextView) view.findViewById(com.caldatix.search.R.id.article_tv);
                        witTab = (BottomLineCheckTextView) view.findViewById(com.caldatix.search.R.id.wit_tv);
                        userTab = (BottomLineCheckTextView) view.findViewById(com.caldatix.search.R.id.user_tv);
                        articleTab.setBottomLineColor(ContextCompat.getColor(this,
                                        com.caldatix.search.R.color.color_1482f0));
                        witTab.setBottomLineColor(ContextCompat.getColor(this,
                                        com.caldatix.search.R.color.color_1482f0));
                        userTab.setBottomLineColor(ContextCompat.getColor(this,
                                        com.caldatix.search.R.color.color_1482f0));
                        bindTabListeners();
                }
        }

        private void bindTabListeners() {
                articleTab.setOnClickListener(this);
                witTab.setOnClickListener(this);
                userTab.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                super.onClick(v);
                // Tabs are checked first, then the two sort buttons, and the first matching id
                // wins.
                if (v.getId() == articleTab.getId()) {
                        switchTab("article", articleTab);
                } else if (v.getId() == witTab.getId()) {
                        switchTab("wit", witTab);
                } else if (v.getId() == userTab.getId()) {
                        switchTab("user", userTab);
                } else if (v.getId() == timeSort.getId()) {
                        // Time sort uses "-created_at" and relevance uses "-RANK". The chosen
                        // string is passed to each fragment's search exactly as it is.
                        applySort(true, false, "-created_at");
                } else if (v.getId() == relativeSort.getId()) {
                        applySort(false, true, "-RANK");
                }
        }

        /**
         * Checks one sort button and unchecks the other, then stores the order. It searches again
         * only when the trimmed query is not empty. For example, a query of "  " trims to "", so
         * only sortOrder changes and the next search uses it.
         */
        private void applySort(boolean timeSortChecked, boolean relativeSortChecked,
                               String sort) {
                timeSort.setChecked(timeSortChecked);
                relativeSort.setChecked(relativeSortChecked);
                sortOrder = sort;
                String query = edtQuery.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                        performSearch(currentType, query);
                }
        }

        private void switchTab(String type, BottomLineCheckTextView tv) {
                // Tapping the tab that is already checked does nothing. With a new type, an empty
                // query shows that type's history, and any other query is saved under the new type
                // and searched.
                if (!tv.isChecked()) {
                        selectType(type);
                        String query = edtQuery.getText().toString().trim();
                        if (TextUtils.isEmpty(query)) {
                                showHistoryFragment();
                        } else {
                                SearchHistoryManager.saveHistory(currentType, query);
                                performSearch(currentType, query);
                        }
                }
        }


        @Override
        protected void onDestroy() {
                super.onDestroy();
                EventDispatcher.getInstance().unregister(this);
        }


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the enter key's release in the query box. It returns false, so the
                // key event still goes on to the view's own handling.
                if (v.getId() == edtQuery.getId() && keyCode == KeyEvent.KEYCODE_ENTER && event
                                .getAction() == KeyEvent.ACTION_UP) {
                        String query = edtQuery.getText().toString().trim();
                        // A blank query (after trimming) only shows a short prompt toast and does
                        // not search.
                        if (TextUtils.isEmpty(query)) {
                                ToastUtils.showShort("请输入你感兴趣的内容");
                        } else {
                                SearchHistoryManager.saveHistory(currentType, query);
                                // Selecting the current type again inflates the tabs and filter
                                // bar on the first search and checks the matching tab.
                                selectType(currentType);
                                hideKeyboard();
                                historyFragment.setIconVisibility(View.INVISIBLE);
                                performSearch(currentType, query);
                        }
                }
                return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == edtQuery.getId() && event.getAction() == MotionEvent
                                .ACTION_UP) {
                        TextView editText = (TextView) v;
                        // A touch on the delete icon at the right edge clears the query
                        boolean clickIcon = event.getX() > editText.getWidth() - editText
                                        .getTotalPaddingRight() - NetworkUtils.dp2px(this, 20.0F);
                        boolean de = event.getX() < editText.getWidth();
                        if (clickIcon && de) {
                                edtQuery.setText("");
                        }
                }
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
                String query = edtQuery.getText().toString();
                // The delete icon depends on the untrimmed text, so a query of only spaces still
                // shows it.
                edtQuery.setDrawableIcon(!TextUtils.isEmpty(query));
                FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content, historyFragment,
                                new Fragment[]{articleFragment, userFragment, witFragment});
                historyFragment.addHistory(query);
                hideTimeAndRelative();
        }

        /**
         * Shows the fragment for the type and hides the other three, then runs its search with the
         * current sortOrder. Only wit searches also request tag suggestions.
         * updateFilterVisibility runs for any type, including unknown ones that show no fragment.
         */
        private void performSearch(String type, String query) {
                if (TextUtils.equals(type, "article")) {
                        FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content,
                                        articleFragment, new Fragment[]{historyFragment,
                                                        userFragment, witFragment});
                        articleFragment.search(query, sortOrder);
                } else if (TextUtils.equals(type, "wit")) {
                        FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content, witFragment,
                                        new Fragment[]{historyFragment,
                                                        userFragment, articleFragment});
                        witFragment.search(query, sortOrder);
                        fetchSuggestions(query);
                } else if (TextUtils.equals(type, "user")) {
                        FragmentUtils.showFragment(getSupportFragmentManager(), com.caldatix.search.R.id.content, userFragment,
                                        new Fragment[]{historyFragment,
                                                        witFragment, articleFragment});
                        userFragment.search(query, sortOrder);
                }
                updateFilterVisibility();
        }

        private void fetchSuggestions(String query) {
                new TagSearchApi(new TagSearchCallback(this), query).request();
        }

        private void showTags(TagListEntity entity) {
                // A null entity or an empty tag list hides the tag row instead of showing nothing
                // in it.
                if (entity == null || entity.getTags().size() <= 0) {
                        hideTags();
                } else {
                        tagLabel.setVisibility(View.VISIBLE);
                        tagView.setVisibility(View.VISIBLE);
                        // Old tags are removed first, so tags from earlier searches do not build
                        // up.
                        tagView.removeAllTags();
                        List<Tag> list = new ArrayList<>();
                        for (TagEntity tag : entity.getTags()) {
                                list.add(TagFactory.createTag(tag.getName()));
                        }
                        tagView.addTags(list);
                }
        }

        private void hideKeyboard() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtQuery.getWindowToken(), 0);
        }

        /**
         * Article shows the bar but hides the tags, wit shows the bar and leaves the tags to
         * showTags, and user removes the bar. Nothing happens while the bar has not been inflated.
         */
        private void updateFilterVisibility() {
                if (filterParent != null && TextUtils.equals(currentType, "article")) {
                        filterParent.setVisibility(View.VISIBLE);
                        hideTags();
                } else if (filterParent != null && TextUtils.equals(currentType, "wit")) {
                        filterParent.setVisibility(View.VISIBLE);
                } else if (filterParent != null && TextUtils.equals(currentType, "user")) {
                        filterParent.setVisibility(View.GONE);
                }
        }

        public void hideTimeAndRelative() {
                if (filterParent != null) {
                        // GONE removes the bar from the layout, unlike the INVISIBLE used for the
                        // tag row.
                        filterParent.setVisibility(View.GONE);
                }
        }

        final void hideTags() {
                if (tagLabel != null && tagView != null) {
                        tagLabel.setVisibility(View.INVISIBLE);
                        tagView.setVisibility(View.INVISIBLE);
                }
        }

        @Override
        public void onEvent(int event, Object... objects) {
                // objects[0] is the type string that HistoryFragment posts. The screen switches to
                // that type and shows its history.
                if (event == SearchEvents.TYPE_SELECTED) {
                        selectType((String) objects[0]);
                        showHistoryFragment();
                } else if (event == SearchEvents.HISTORY_SELECTED) {
                        String query = (String) objects[0];
                        historyFragment.setIconVisibility(View.INVISIBLE);
                        // setText triggers afterTextChanged, which shows the history fragment.
                        // performSearch below runs afterwards and switches to the results, so
                        // these steps must stay in this order.
                        edtQuery.setText(query);
                        // Moves the cursor to the end of the inserted query.
                        edtQuery.setSelection(query.length());
                        selectType(currentType);
                        hideKeyboard();
                        SearchHistoryManager.saveHistory(currentType, query);
                        performSearch(currentType, query);
                } else if (event == SearchEvents.HISTORY_CLEARED) {
                        // Clears the stored history only for the current type, not for every type.
                        SearchHistoryManager.clearHistory(currentType);
                }
        }
}
