/*
 * Home-screen widget provider that shows one page of up to three news items fetched over HTTP,
 * with refresh, previous and next buttons. Button taps arrive as broadcasts in onReceive, which
 * builds fresh views, wires the buttons and calls getData with a direction; onUpdate does the same
 * for each widget id. getData moves the page number kept in SharedPreferences, requests that page,
 * and fills each slot as text, or with the thumbnail once it loads. Every filled slot calls
 * changeView, which, once the page is complete, adds taps that open the detail screen and pushes
 * the views to every widget of this provider.
 */
package com.qualeno.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qualeno.entity.NewsEntity;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWidget extends AppWidgetProvider {

    public static String UPDATE_DATA = "UPDATE.WIDGET_DATA";//点击刷新的Action
    public static String UPDATE_LEFT = "UPDATE.LEFT";//点击上一页的Action
    public static String UPDATE_RIGHT = "UPDATE.RIGHT";//点击下一页的Action
    public static String OPEN_FIRST = "OPEN.FIRST";
    public static String OPEN_SECOND = "OPEN.SECOND";
    public static String OPEN_THIRD = "OPEN.THIRD";
    /**
     * Current 1-based page, static and so shared by every provider instance. getData reloads it
     * from the "page" key of the "widget" preferences and writes each change back. changeView
     * shows it in the page label.
     */
    public static int page = 1;

    Animation refreshAnimation;
    /**
     * Counts the news slots filled in the current load. changeView pushes the widget only once it
     * reaches 3, or the size of a shorter page.
     */
    public int num = 0;

    /**
     * Entities of the last parsed page. The image callbacks and changeView read it by slot index 0
     * to 2, so it must be assigned before any slot is filled.
     */
    List<NewsEntity> newsList = null;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast starts from a blank copy of the layout, so nothing from the views shown
        // before is reused.
        final RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.wscn_appwidget);
        // The page is pushed as a full update, so it carries the button handlers that onUpdate set.
        updateView.setOnClickPendingIntent(R.id.widget_update, PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidget.class).setAction(UPDATE_DATA), PendingIntent.FLAG_UPDATE_CURRENT));
        updateView.setOnClickPendingIntent(R.id.widget_left, PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidget.class).setAction(UPDATE_LEFT), PendingIntent.FLAG_UPDATE_CURRENT));
        updateView.setOnClickPendingIntent(R.id.widget_right, PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidget.class).setAction(UPDATE_RIGHT), PendingIntent.FLAG_UPDATE_CURRENT));

        // Only these three actions are handled here. Every other broadcast, including the
        // framework's update broadcast, goes to the superclass, which dispatches it to onUpdate
        // and the other lifecycle callbacks.
        if (UPDATE_DATA.equals(intent.getAction())) {
            getData(context, updateView, "");
        } else if (UPDATE_LEFT.equals(intent.getAction())) {
            getData(context, updateView, "left");
        } else if (UPDATE_RIGHT.equals(intent.getAction())) {
            getData(context, updateView, "right");
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each widget id gets its own views and its own getData call, so with several widgets
        // placed the page is fetched once per widget and each reply pushes to all of them.
        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            Intent intentUpdate = new Intent(context, AppWidget.class).setAction(UPDATE_DATA);
            // All three broadcasts use request code 0 but differ in action, so Android keeps them
            // as separate PendingIntents rather than letting one replace another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
            final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wscn_appwidget);
            views.setOnClickPendingIntent(R.id.widget_update, pendingIntent);

            Intent intentLeft = new Intent(context, AppWidget.class).setAction(UPDATE_LEFT);
            PendingIntent pendingIntentLeft = PendingIntent.getBroadcast(context, 0, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_left, pendingIntentLeft);

            Intent intentRight = new Intent(context, AppWidget.class).setAction(UPDATE_RIGHT);
            PendingIntent pendingIntentRight = PendingIntent.getBroadcast(context, 0, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_right, pendingIntentRight);

            //数据
            getData(context, views, "");

            // This push comes before the HTTP reply, so it shows the layout with working buttons
            // but no news. changeView later pushes the same views object once it is filled.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * type is "right", "left" or anything else, which counts as a refresh. The network and image
     * work finish after this method returns, and a failed request leaves the widget as it was.
     */
    public void getData(final Context context, final RemoteViews views, String type) {
        SharedPreferences sp = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
        AsyncHttpClient client = new AsyncHttpClient();

        // Next page: a stored page 4 becomes 5 and is saved. No upper bound is checked here.
        if (type.equals("right")) {
            page = sp.getInt("page", page);
            page++;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("page", page);
            editor.commit();
        } else if (type.equals("left")) {
            page = sp.getInt("page", page);
            // On page 1 the previous button does nothing: no request is made and the widget is not
            // pushed.
            if (page <= 1) return;
            page--;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("page", page);
            editor.commit();
        } else {
            // Refresh and the initial update always reset to page 1 and save it.
            page = 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("page", page);
            editor.commit();
        }

        // The page is read back from preferences, so it equals the value just committed. limit=3
        // asks for at most three items, and _eva_t carries the current Unix time in seconds.
        client.get(context, "http://api.news.example:80/v2/posts?type=news,ruanwen&limit=3&page=" + sp.getInt("page", page) + "&_eva_t=" + System.currentTimeMillis() / 1000, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);

                try {
                    JSONObject object = new JSONObject(result);
                    // The news array is read from the results field and Gson maps it to NewsEntity
                    // objects. A missing results key throws JSONException, which is caught and
                    // leaves the widget unchanged.
                    String dealResult = object.getString("results");
                    Gson gson = new Gson();
                    Type typeList = new TypeToken<List<NewsEntity>>() {
                    }.getType();
                    newsList = gson.fromJson(dealResult, typeList);
                    // num restarts at zero on each reply, so changeView counts only this page's
                    // slots. An empty list fills nothing, so changeView is never called and the
                    // old content stays.
                    num = 0;

                    // Fills up to three slots; a shorter last page fills only the slots it has.
                    for (int j = 0; j < 3 && j < newsList.size(); j++) {
                        final int m = j;
                        // Entries whose getImgURL is null are filled at once as text only; the
                        // others wait for their thumbnail.
                        if (newsList.get(m).getImgURL() == null) {
                            switch (m) {
                                case 0:
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                                    // createdAt holds seconds since the epoch as a decimal string.
                                    // Multiplying by 1000 gives the milliseconds Date expects,
                                    // which are shown as month-day hour:minute in the device's
                                    // default time zone.
                                    String dateTmy = simpleDateFormat.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                    views.setTextViewText(R.id.widget_first_news_title, newsList.get(m).getTitle());
                                    views.setTextViewText(R.id.widget_first_news_time, dateTmy);
                                    num++;
                                    break;
                                case 1:
                                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm");
                                    String dateTmy1 = simpleDateFormat1.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                    views.setTextViewText(R.id.widget_second_news_title, newsList.get(m).getTitle());
                                    views.setTextViewText(R.id.widget_second_news_time, dateTmy1);
                                    num++;
                                    break;
                                case 2:
                                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
                                    String dateTmy2 = simpleDateFormat2.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                    views.setTextViewText(R.id.widget_third_news_title, newsList.get(m).getTitle());
                                    views.setTextViewText(R.id.widget_third_news_time, dateTmy2);
                                    num++;
                                    break;
                            }

                            // Called after every filled slot. It acts only once all the page's
                            // slots (three at most) are filled, whether text-only or with an image.
                            changeView(context, views);
                            continue;
                        }

                        // The suffix is appended as-is to the image URL. If loading fails or is
                        // cancelled, num stays below the page's count and this page is never pushed.
                        ImageLoader.getInstance().loadImage(newsList.get(m).getImageUrl() + "!app.list.thumbnail", new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // m is the slot index captured when the load began, so thumbnails
                                // that finish out of order still land in their own slot.
                                switch (m) {
                                    case 0:
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                                        String dateTmy = simpleDateFormat.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                        views.setTextViewText(R.id.widget_first_news_title, newsList.get(m).getTitle());
                                        views.setTextViewText(R.id.widget_first_news_time, dateTmy);
                                        views.setImageViewBitmap(R.id.widget_first_news_image, bitmap);
                                        num++;
                                        break;
                                    case 1:
                                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd HH:mm");
                                        String dateTmy1 = simpleDateFormat1.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                        views.setTextViewText(R.id.widget_second_news_title, newsList.get(m).getTitle());
                                        views.setTextViewText(R.id.widget_second_news_time, dateTmy1);
                                        views.setImageViewBitmap(R.id.widget_second_news_image, bitmap);
                                        num++;
                                        break;
                                    case 2:
                                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
                                        String dateTmy2 = simpleDateFormat2.format(new Date(Long.parseLong(newsList.get(m).getCreatedAt()) * 1000));
                                        views.setTextViewText(R.id.widget_third_news_title, newsList.get(m).getTitle());
                                        views.setTextViewText(R.id.widget_third_news_time, dateTmy2);
                                        views.setImageViewBitmap(R.id.widget_third_news_image, bitmap);
                                        num++;
                                        break;
                                }

                                // Example: on a three-item page where slot 1 is text-only, that
                                // slot takes num to 1 and the two thumbnails take it to 2, then 3.
                                // Only the last of these calls pushes.
                                changeView(context, views);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * For a two-item page, the push happens when num reaches 2. The page label's %d takes the
     * static page, so page 2 shows 2.
     */
    public void changeView(Context context, RemoteViews views){
            //三条新闻都填充完后才刷新控件
            if (num >= 3 || num == newsList.size()) {

                views.setTextViewText(R.id.widget_page, String.format("第%d页", page));

                // Each tap opens NewsDetailActivity with the entry's id under "nid" and "widget"
                // as its source.
                Intent openIntent = new Intent(context, NewsDetailActivity.class);
                openIntent.putExtra("nid", newsList.get(0).getId());
                openIntent.putExtra("source", "widget");
                // Request codes 0, 1 and 2 keep the three activity PendingIntents apart, since
                // Android ignores extras when matching them. FLAG_CANCEL_CURRENT replaces any
                // earlier one so the new nid takes effect.
                PendingIntent intent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_first_news, intent);

                // Slots beyond the end of a short page get no tap handler and keep the layout's
                // default content.
                if (newsList.size() > 1) {
                    Intent openIntent1 = new Intent(context, NewsDetailActivity.class);
                    openIntent1.putExtra("nid", newsList.get(1).getId());
                    openIntent1.putExtra("source", "widget");
                    PendingIntent intent1 = PendingIntent.getActivity(context, 1, openIntent1, PendingIntent.FLAG_CANCEL_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_second_news, intent1);
                }

                if (newsList.size() > 2) {
                    Intent openIntent2 = new Intent(context, NewsDetailActivity.class);
                    openIntent2.putExtra("nid", newsList.get(2).getId());
                    openIntent2.putExtra("source", "widget");
                    PendingIntent intent2 = PendingIntent.getActivity(context, 2, openIntent2, PendingIntent.FLAG_CANCEL_CURRENT);
                    views.setOnClickPendingIntent(R.id.widget_third_news, intent2);
                }

                // Updating by ComponentName sends these views to every placed instance of this
                // provider, not only the one whose button was tapped.
                AppWidgetManager am = AppWidgetManager.getInstance(context);
                ComponentName componentName = new ComponentName(context, AppWidget.class);
                am.updateAppWidget(componentName, views);
            }
    }
}
