/*
 * Runs a paged user search. A text watcher, an item-click listener and a load-more listener, each
 * built with this activity, drive the search. requestSearch sends the typed key and the current
 * page from listEntity, and the ListCallback wraps listEntity and this activity as the
 * PagedListView, so results come back through onListLoaded, onDataChanged, onLoadFailed and
 * hideFooter.
 */
package com.qualeno.wits.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatix.global.callback.ListCallback;
import com.qualeno.baseui.base.PagedListView;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.wits.R;
import com.qualeno.wits.sub.adapter.SearchUserAdapter;
import com.qualeno.wits.sub.api.SearchUserRequest;
import com.qualeno.wits.sub.model.user.SearchUserEntity;
import com.qualeno.wits.sub.model.user.SearchUserListEntity;

import java.util.List;

public class SearchUserActivity extends com.qualeno.baseui.base.BaseActivity implements PagedListView<SearchUserEntity> {
    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_search_user;
    }

    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        initViews();
        adapter = new SearchUserAdapter();
        listView.setAdapter(adapter);
        // The (View) cast picks the View overload of setHeaderView for the null argument.
        adapter.setHeaderView((View) null);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        com.rohit.recycleritemclicksupport.ItemClickSupport.addTo(listView).setOnItemClickListener(new ItemClickListener(this));
        listView.setLoadMorePageListener(new LoadMoreListener(this));
    }

    SearchUserAdapter adapter;

    private void initViews() {
        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEditFrame = (RelativeLayout) findViewById(R.id.search_edit_frame);
        listView = (CustomRecycleView) findViewById(R.id.mList);
        notificationView = (TextView) findViewById(R.id.notification);
        findViewById(R.id.btn_cancle).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // listEntity is only created here, so requestSearch must not run before doInitData.
        listEntity = new SearchUserListEntity();
    }

    @Override
    public void onListLoaded(List<SearchUserEntity> es, boolean b) {
        // The adapter's data is replaced with the given list; the boolean is not used.
        adapter.setData(es);
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load leaves the list exactly as it was.
     */
    @Override
    public void onLoadFailed() {

    }

    @Override
    public void hideFooter(boolean b) {
        listView.hideFooter(b);
    }

    RelativeLayout actionBar;
    EditText searchEdit;
    RelativeLayout searchEditFrame;
    CustomRecycleView listView;
    TextView notificationView;

    SearchUserListEntity listEntity;

    final void requestSearch() {
        Bundle bundle = new Bundle();
        // Appending "" turns the Editable into a String, which is empty when nothing is typed.
        bundle.putString("key", searchEdit.getText() + "");
        bundle.putString("page", listEntity.getPage() + "");
        new SearchUserRequest(new ListCallback<>(listEntity, this), bundle).start();
    }
}
