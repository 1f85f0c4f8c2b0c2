/*
 * Shows a list of friends to invite, taken from either the phone's contacts or the user's Weibo
 * friends, as chosen by the intent's "type" extra. On the contacts path, the contacts are read on
 * an io thread, then the server is queried through FriendQueryTask with this activity as the
 * listener. On the Weibo path, the SINA login is checked or started before friends are fetched,
 * and the server's answer arrives at friendsCallback. Both paths share contactMap and friends:
 * each entry the server returns that matches a local one takes that entry's place at the top of
 * the list, then a new ContactListAdapter with sticky headers is installed.
 */
package com.qualeno.newsmain.Main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.api.FriendQueryTask;
import com.qualeno.newsmain.Sub.adapter.ContactListAdapter;
import com.qualeno.newsmain.Sub.model.follow.CheckPhoneEntity;
import com.qualeno.newsmain.Sub.model.follow.CheckPhoneResult;
import com.qualeno.rpc.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactListActivity extends BaseActivity implements ResponseListener<CheckPhoneResult> {

    @BindView(R2.id.contact_recycle)
    CustomRecycleView recycleView;
    @BindView(R2.id.toolbar)
    TitleBar toolbar;
    UMShareAPI shareApi;
    /**
     * Passed to doOauthVerify when SINA is not yet authorized.
     */
    private UMAuthListener authListener = new WeiboAuthListener(this);
    /**
     * Holds local entries keyed by mobile number on the contacts path and by identifier on the
     * Weibo path; it must be non-null before either result handler runs, because both read it
     * without a check.
     */
    HashMap<String, CheckPhoneEntity> contactMap;
    /**
     * The rows handed to the adapter; both merge steps reorder this list in place.
     */
    ArrayList<CheckPhoneEntity> friends;
    /**
     * Holds the "type" extra; only "mobile" and "weibo" start a load.
     */
    String shareType;

    @OnClick(R2.id.ib_close)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_contact_list;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Binding has to come before the recycleView calls below, which would otherwise use a null
        // field.
        ButterKnife.bind(this, contentView);
        recycleView.setIsEndless(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        super.initData();
        // The launching intent must carry extras; any type other than "mobile" or "weibo" leaves
        // the title unchanged and loads nothing.
        shareType = getIntent().getExtras().getString("type");
        if (TextUtils.equals(shareType, "mobile")) {
            toolbar.setTitle("通讯录好友");
            loadPhoneContacts();
        } else if (TextUtils.equals(shareType, "weibo")) {
            toolbar.setTitle("微博好友");
            authorizeWeibo();
        }
    }

    private void loadPhoneContacts() {
        // The contacts are read on an io thread. Only delivery moves to the main thread, because
        // the subscriber works with views.
        Observable.create(new PhoneContactsOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhoneContactsSubscriber(this));
    }


    /**
     * Sends the ids with this activity as the listener, so the answer lands in onFriendsLoaded or
     * onError; a null or empty id string shows the empty view without a request.
     */
    private void requestMobileFriends(String ids) {

        if (!TextUtils.isEmpty(ids)) {
            Bundle bundle = new Bundle();
            bundle.putString("ids", ids);
            bundle.putString("type", "mobile");
            new FriendQueryTask(this, bundle).execute();
        } else {
            showEmptyView();
        }
    }

    /**
     * Hides the list and shows the load_empty view with its message; the views are looked up again
     * on each call.
     */
    final void showEmptyView() {
        View emptyView = findViewById(R.id.load_empty);
        emptyView.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("没有可邀请好友");
    }

    // Registered contacts are moved to the top of the list.
    @Override
    public void onFriendsLoaded(CheckPhoneResult result, boolean fromCache) {
        List<CheckPhoneEntity> friendResult = result.getList();
        if (friendResult != null && !friendResult.isEmpty()) {
            // Each match is removed from friends and reinserted at index 0, carrying the local
            // phoneName. With friends [A, B, C] and a server list [B, C], B moves first to give
            // [B, A, C], then C to give [C, B, A], so matches end up in reverse server order.
            for (CheckPhoneEntity friendEntity : friendResult) {
                if (contactMap.containsKey(friendEntity.mobile)) {
                    CheckPhoneEntity c = contactMap.get(friendEntity.mobile);
                    friends.remove(c);
                    friendEntity.phoneName = c.phoneName;
                    friends.add(0, friendEntity);
                }
            }
        }
        // The adapter gets the size of the server list, or 0 when that list is null.
        int len = friendResult == null ? 0 : friendResult.size();
        ContactListAdapter adapter = new ContactListAdapter(len);
        adapter.setData(friends);
        recycleView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(decor);
    }

    @Override
    public void onError(int error, String message) {
        // Any failure of the mobile query ends in the empty view; the code and message are not
        // used.
        showEmptyView();
    }


    /**
     * Fetches friends at once when SINA is already authorized; otherwise it starts OAuth and
     * leaves the next step to authListener.
     */
    private void authorizeWeibo() {
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        shareApi = UMShareAPI.get(this);
        if (shareApi.isAuthorize(this, SHARE_MEDIA.SINA)) {
            loadWeiboFriends();
        } else {
            shareApi.doOauthVerify(this, platform, authListener);
        }
    }

    /**
     * Uses shareApi, which only authorizeWeibo assigns, so that method must run first.
     */
    final void loadWeiboFriends() {
        shareApi.getFriend(this, SHARE_MEDIA.SINA, new WeiboFriendsListener(this));
    }


    /**
     * Works like requestMobileFriends, but tags the request "weibo" and gets the answer through
     * friendsCallback instead of this activity.
     */
    final void requestWeiboFriends(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            Bundle bundle = new Bundle();
            bundle.putString("ids", ids);
            bundle.putString("type", "weibo");
            new FriendQueryTask(friendsCallback, bundle).execute();
        } else {
            showEmptyView();
        }
    }
    /**
     * Listener for the Weibo query, kept apart from the activity's own mobile handlers: results go
     * to mergeWeiboFriends and errors to the empty view.
     */
    ResponseListener<CheckPhoneResult> friendsCallback = new ResponseListener<CheckPhoneResult>() {

        @Override
        public void onFriendsLoaded(CheckPhoneResult result, boolean useCache) {
            mergeWeiboFriends(result);
        }

        @Override
        public void onError(int code, String msg) {
            showEmptyView();
        }

    };

    // Weibo friends already registered are moved to the top of the list.
    private void mergeWeiboFriends(CheckPhoneResult result) {
        List<CheckPhoneEntity> friendResult = result.getList();
        if (friendResult != null && !friendResult.isEmpty()) {

            for (CheckPhoneEntity friendEntity : friendResult) {
                // Matches by identifier instead of mobile and copies the local name and profile
                // image url onto the server entity before moving it to index 0, so matches again
                // end up in reverse server order.
                if (contactMap.containsKey(friendEntity.identifier)) {
                    CheckPhoneEntity c = contactMap.get(friendEntity.identifier);
                    friends.remove(c);
                    friendEntity.name = c.name;
                    friendEntity.profile_image_url = c.profile_image_url;
                    friends.add(0, friendEntity);
                }
            }
        }

        int len = friendResult == null ? 0 : friendResult.size();
        ContactListAdapter adapter = new ContactListAdapter(len);
        adapter.setData(friends);
        recycleView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(adapter);
        recycleView.addItemDecoration(decor);
    }

}
