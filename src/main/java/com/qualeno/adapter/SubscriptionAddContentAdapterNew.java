/*
 * Backs a list of authors the user can subscribe to, one row per SubscriptionNumEntity, each with
 * a follow button using the "inside" icon set. getView binds a row and its button: a signed-out
 * user is sent to LoginActivity, otherwise the entity's follow status chooses addSubscription or
 * deleteSubscription. Both send a JSON body {"targetId": id} with the user's API key, and a
 * progress bar replaces the button until the request ends. On success the entity's follow status
 * in mList is flipped and the icon swapped, so later binds and clicks read the new state;
 * unsubscribing also deletes the local SubscriptionDao record.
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
public class SubscriptionAddContentAdapterNew extends BaseAdapter {
    private Context mContext;
    /**
     * Shared by reference with the caller and with getList; the callbacks change follow status on
     * these entities in place.
     */
    ArrayList<SubscriptionNumEntity> mList;
    /**
     * One options object for all rows: memory and disc caching, and the day avatar drawable for
     * loading, failure and an empty URI.
     */
    private DisplayImageOptions mOptions;

    public SubscriptionAddContentAdapterNew(Context context, ArrayList<SubscriptionNumEntity> list) {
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

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an id matches an entity only while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh row from list_item_add_subscription_content_new and leaves
        // the passed view unused, so the button starts from the layout's icon and only a followed
        // author needs the cancel icon set.
        view = LayoutInflater.from(mContext).inflate(R.layout.list_item_add_subscription_content_new, null);
        TextView title = (TextView)view.findViewById(R.id.title);
        final ImageView image = (ImageView)view.findViewById(R.id.image);
        TextView content = (TextView)view.findViewById(R.id.content);

        final ImageView add = (ImageView)view.findViewById(R.id.add);
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        RelativeLayout addLayout = (RelativeLayout)view.findViewById(R.id.add_layout);
        // The cancel icon marks a followed author; the click handler checks this same flag to pick
        // the request.
        if(mList.get(position).getFollowStatus()) {
            add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_subscription_inside));
        }
        title.setText(mList.get(position).getNickname());
        content.setText(mList.get(position).getIntro());
        // The placeholder is shown in no-image mode off Wi-Fi and when the avatar is null;
        // otherwise the avatar URL gets the "!app.avatar" suffix.
        if(Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
            ImageLoader.getInstance().displayImage("", image, mOptions);
        } else if(mList.get(position).getAvatar() == null) {
            ImageLoader.getInstance().displayImage("", image, mOptions);
        } else {
            ImageLoader.getInstance().displayImage(mList.get(position).getAvatar() +"!app.avatar", image, mOptions);
        }

        // Both modes set title and intro colors explicitly, so the row never depends on the
        // layout's own text colors.
        if(Util.getIsNightMode(mContext)) {
            title.setTextColor(Color.parseColor("#AAAAAA"));
            content.setTextColor(Color.parseColor("#666666"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
            content.setTextColor(Color.parseColor("#AAAAAA"));
        }

        // position is captured when the row is bound, but follow status is read at click time, so
        // a toggle that has just succeeded is reflected on the next click of the same row.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When nobody is logged in, the login screen opens with isSubscription true and no
                // request is made.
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
     * Gives the caller the adapter's live list rather than a copy.
     */
    public ArrayList<SubscriptionNumEntity> getList() {
        return mList;
    }



    /**
     * Must only be called while logged in, since the Authorization header is built from the
     * current user's token; getView ensures this. add and progressBar belong to the row that was
     * clicked.
     */
    public void addSubscription(final ImageView add, final ProgressBar progressBar, final int position) {
        JSONObject obj = new JSONObject();
        StringEntity params = null;
        try {
            obj.put("targetId", mList.get(position).getId());
            // If the body cannot be built, the exception is only printed and params stays null.
            params = new StringEntity(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout of 10000 ms.
        client.setTimeout(10000);
        client.addHeader("Authorization", "token " + GlobalContext.getInstance().getUser().getToken().getApikey());
        client.post(mContext, "https://api.newsapp.example/v2/subscription/star", params, "application/json", new MedusaAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
                // While the request runs the row shows the progress bar instead of the button.
                add.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
                // Runs after the request whatever its outcome, bringing the button back.
                add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // The cancel icon goes on and the entity becomes followed, so the row's next click
                // unsubscribes.
                add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cancel_subscription_inside));
                mList.get(position).setFollowStatus(true);
                AppContext.showToast("添加订阅成功");
                MainActivity.LOGIN_STATUS_CHANGED = true;
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // With no response body there is nothing to parse, so the generic error toast is
                // shown.
                if (responseString == null) {
                    AppContext.showToast("未知错误");
                    return;
                }
                try {
                    JSONObject tempObj = new JSONObject(new String(responseString));
                    String responseMessage;
                    // Shows the first error's "message_human"; a malformed body or a missing field
                    // is logged and shows the generic error toast.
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
     * Follows the same pattern as addSubscription but calls the delete endpoint; the login
     * precondition and progress handling are the same.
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
                    // The entity becomes unfollowed and the add icon returns; then the matching
                    // local record is deleted using the id that was sent.
                    mList.get(position).setFollowStatus(false);
                    add.setImageDrawable(mContext.getResources().getDrawable(R.drawable.add_subscription_inside));
                    AppContext.showToast("删除订阅成功");
                    MainActivity.LOGIN_STATUS_CHANGED = true;
                    SubscriptionDao.getInstance(mContext).deleteSubscription(mList.get(position).getId());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                // One fixed toast covers every failure, with or without a body; the response goes
                // to the parent handler instead of being parsed here.
                AppContext.showToast("删除订阅失败");
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

}
