/*
 * Searches discussions by keyword and opens the one the user taps. The query box accepts at most
 * 50 characters and is pre-filled with the stored "lastChart" text, but only for a logged-in user.
 * performSearch trims the query: empty input clears the list, and any other input starts a
 * DiscussionSearchRequest with this activity as the callback. onSuccess replaces the list with the
 * returned results, and a tap on a row opens that row's url through UrlRouter. The screen finishes
 * itself on resume when no user is logged in.
 */
package com.qualeno.wits.main;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.MaxLengthFilter;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.R;
import com.qualeno.wits.main.adapter.DiscussionSearchAdapter;
import com.qualeno.wits.main.api.DiscussionSearchRequest;
import com.qualeno.wits.main.model.discussion.DiscussionEntity;
import com.qualeno.wits.main.model.discussion.DiscussionListEntity;

public class SearchDiscussionActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener, RequestCallback<DiscussionListEntity> {
    EditText searchEdit;
    CustomRecycleView listView;
    TextView okButton;

    boolean hasQueried = false;
    private DiscussionSearchAdapter searchAdapter;
    private RecyclerView.OnScrollListener scrollListener = new SearchDiscussionScrollListener(this);
    private TextWatcher textWatcher = new SearchDiscussionTextWatcher(this);
    private View.OnClickListener backClickListener = new SearchDiscussionBackListener(this);

    @Override
    // 绑定布局文件
    public int doGetContentViewId() {
        return R.layout.wits_activity_search_discussion;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // initViews must run first, because the lines below use listView and searchEdit.
        initViews();

        listView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new DiscussionSearchAdapter();
        listView.setIsEndless(false);
        listView.setAdapter(searchAdapter);
        listView.addOnScrollListener(scrollListener);
        // Routes row taps to onItemClicked, where the position indexes the adapter's data.
        ItemClickSupport.addTo(listView).setOnItemClickListener(this);

        //限制EditText输入
        InputFilter[] filters = {new MaxLengthFilter(50)};
        searchEdit.setFilters(filters);

        searchEdit.setOnClickListener(new SearchDiscussionEditClickListener(this));
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        listView = (CustomRecycleView) findViewById(R.id.mList);

        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(backClickListener);

        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new SearchDiscussionOkListener(this));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // When the login check fails, the stored query is not restored; onResume finishes the
        // screen while the user is still logged out.
        if (!AccountManager.getInstance().checkLogin(this, true, null)) {
            return;
        }
        String lastDis = PreferenceUtils.getString("lastChart");
        if (!TextUtils.isEmpty(lastDis)) {
            searchEdit.setText(lastDis);
            // Puts the caret after the restored text, e.g. at position 5 for a five-character
            // query.
            searchEdit.setSelection(lastDis.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchAdapter.setFooterView((View) null);
    }

    /**
     * Trimming means "  abc " is sent as "abc" under the bundle key "key", and input made only of
     * spaces counts as empty, which clears the list through setData(null).
     */
    final void performSearch() {
        String query = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            searchAdapter.setData(null);
            searchAdapter.notifyDataSetChanged();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("key", query);
        DiscussionSearchRequest request = new DiscussionSearchRequest(this, bundle);
        request.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AccountManager.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    public void onSuccess(DiscussionListEntity data, boolean isFirst) {
        searchAdapter.setData(data.getResults());
        searchAdapter.refresh();
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        // A null item for the position is ignored; otherwise the discussion's url is opened.
        DiscussionEntity discussion = searchAdapter.getItem(position);
        if (discussion != null) {
            UrlRouter.open(discussion.url, this);
        }
    }
}
