/*
 * Backs a list of authors the user can follow, one row per SubscriptionNumEntity, each with a
 * button that subscribes or unsubscribes. getView fills a row from its entity and wires the
 * button. A signed-out user is sent to LoginActivity; otherwise the entity's follow status picks
 * addSubscription or deleteSubscription. Both post a JSON body {"targetId": id} with the user's
 * API key and show a progress bar in place of the button while the request runs. On success they
 * flip the entity's follow status in mList, which later getView calls and clicks read, and swap
 * the icon; unfollowing also removes the local SubscriptionDao record.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.AppContext;
import com.qualeno.api.ResponseHandler.MedusaAsyncHttpResponseHandler;
import com.qualeno.dao.SubscriptionDao;
import com.qualeno.entity.SubscriptionNumEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.MainActivity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订阅作者的Adapter
 *
 */
public class SubscriptionAddContentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and changed in place by the request callbacks; getList hands back this
     * same list, so the caller sees follow-status changes.
     */
    ArrayList<SubscriptionNumEntity> mList;
    /**
     * Built once and shared by every row: avatars are cached in memory and on disc, and the day
     * avatar drawable is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions mOptions;

    public SubscriptionAddContentAdapter(Context context, ArrayList<SubscriptionNumEntity> list) {
        this.mContext = context;
        this.mList = list;
        this.mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.avatar_subscription_day)//加载的时候展示的图片
                .showImageOnFail(R.drawable.avatar_subscription_day)//加载不成功的时候展示的图片
                .showImageForEmptyUri(R.drawable.avatar_subscription_day)//加载的图片为空的时候展示的图片
                .build();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * The position doubles as the id, so an id only matches an entity while mList keeps its order.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused, so the add
        // icon always starts from the layout's default and only the followed case needs setting
        // below.
        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_add_subscription_content, null);
        TextView title = (TextView)view.findViewById(R.id.title);
        final ImageView image = (ImageView)view.findViewById(R.id.image);
        TextView content = (TextView)view.findViewById(R.id.content);

        final ImageView add = (ImageView)view.findViewById(R.id.add);
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        RelativeLayout addLayout = (RelativeLayout)view.findViewById(R.id.add_layout);
        // Followed authors show the cancel icon; the click handler reads the same flag to decide
        // between unsubscribe and subscribe.
        if(mList.get(position).getFollowStatus()) {
            add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_subscription));
        }
        title.setText(mList.get(position).getNickname());
        content.setText(mList.get(position).getIntro());
        // No-image mode off Wi-Fi and a null avatar both fall back to the placeholder from
        // mOptions; otherwise "!app.avatar" is appended to the avatar URL before loading.
        if(Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
            ImageLoader.getInstance().displayImage("", image, mOptions);
        } else if(mList.get(position).getAvatar() == null) {
            ImageLoader.getInstance().displayImage("", image, mOptions);
        } else {
            ImageLoader.getInstance().displayImage(mList.get(position).getAvatar() +"!app.avatar", image, mOptions);
        }

        // Only day mode sets colors; in night mode the layout's own colors stay, which holds
        // because each row is freshly inflated.
        if(! Util.getIsNightMode(mContext)) {
            title.setTextColor(Color.parseColor("#333333"));
            content.setTextColor(Color.parseColor("#999999"));
        }

        // The follow status is read when the click happens, not when the row is bound, so after a
        // successful toggle the next click goes the other way even without a rebind.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A signed-out user gets the login screen with isSubscription set to true, and no
                // request is sent.
                if(!GlobalContext.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSubscription", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    if (mList.get(position).getFollowStatus()) {
                        deleteSubscription(add, progressBar, position);
                    } else {
                        addSubscription(add, progressBar, position);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<SubscriptionNumEntity> getList() {
        return mList;
    }



    /**
     * Needs a logged-in user, because the Authorization header reads the current user's token;
     * getView checks login before calling this. add and progressBar are the clicked row's own
     * views, and position indexes mList.
     */
    public void addSubscription(final ImageView add, final ProgressBar progressBar, final int position) {
        JSONObject obj = new JSONObject();
        StringEntity params = null;
        try {
            obj.put("targetId", mList.get(position).getId());
            // A JSON or encoding error here is only printed, and params then stays null.
            params = new StringEntity(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so ten seconds.
        client.setTimeout(10000);
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        client.post(mContext, "https://api.newsapp.example/v2/subscription/star", params, "application/json", new MedusaAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress bar replaces the button for the length of the request.
                progressBar.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish restores the button whatever the outcome, so success and failure
                // handlers only change the icon and state.
                progressBar.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // The icon changes and the entity is marked followed, so the next click on this
                // row unsubscribes.
                add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_subscription));
                mList.get(position).setFollowStatus(true);
                AppContext.showToast("添加订阅成功");
                MainActivity.LOGIN_STATUS_CHANGED = true;
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // A failure with no body skips parsing and shows the generic error toast.
                if (responseString == null) {
                    AppContext.showToast("未知错误");
                    return;
                }
                try {
                    JSONObject tempObj = new JSONObject(new String(responseString));
                    String responseMessage;
                    // Only the first entry of "errors" is shown; an empty array or a missing key
                    // throws JSONException, which is logged and shows a generic error toast.
                    JSONArray jsonArray = tempObj.getJSONArray("errors");
                    JSONObject errorMessage = jsonArray.getJSONObject(0);
                    responseMessage = errorMessage.getString("message_human");
                    if (responseMessage != null) {
                        AppContext.showToast(responseMessage);
                    } else {
                        AppContext.showToast("未知错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("未知错误");
                }
            }
        });
    }

    /**
     * Same request flow as addSubscription against the delete endpoint, with the same login
     * precondition and progress handling.
     */
    public void deleteSubscription(final ImageView add, final ProgressBar progressBar, final int position) {
        JSONObject obj = new JSONObject();
        StringEntity params = null;
        try {
            obj.put("targetId", mList.get(position).getId());
            params = new StringEntity(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        client.post(mContext, "https://api.newsapp.example/v2/subscription/star/delete", params, "application/json", new MedusaAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // The entity is marked unfollowed and the add icon comes back; the local record is
                // then removed by the same id that was sent in the request.
                mList.get(position).setFollowStatus(false);
                add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.add_subscription));
                AppContext.showToast("删除订阅成功");
                MainActivity.LOGIN_STATUS_CHANGED = true;
                SubscriptionDao.getInstance(mContext).deleteSubscription(mList.get(position).getId());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // Every failure shows one fixed toast, whether or not the server sent a body; the
                // body is handed on to the parent handler rather than parsed here.
                AppContext.showToast("删除订阅失败");
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

}
