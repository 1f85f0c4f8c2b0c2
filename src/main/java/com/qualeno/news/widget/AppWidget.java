/*
 * Drives a home-screen news widget that shows up to three items of a paged news list, with buttons
 * to reload the first page or to step to the previous or next page. Button taps come back as
 * broadcasts to onReceive. Both that path and onUpdate call loadPage, which settles the page
 * number, stores it in preferences and starts an asynchronous NewsListRequest. The inner callback
 * writes titles and times into the RemoteViews, then bindNewsClicks attaches detail-page intents
 * and pushes the views to every instance of this widget.
 */
package com.qualeno.news.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.RemoteViews;

import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.news.api.NewsListRequest;
import com.qualeno.news.model.news.WidgetNewsEntity;
import com.qualeno.news.model.news.WidgetNewsListEntity;
import com.qualeno.newsdetail.Main.NewsDetailActivity;
import com.qualeno.rpc.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {

    /**
     * The three update actions are the broadcasts that the widget's own buttons send back to this
     * provider, and onReceive handles them without the superclass.
     */
    public static String ACTION_UPDATE_DATA = "UPDATE.WIDGET_DATA";//数据更新
    public static String ACTION_UPDATE_LEFT = "UPDATE.LEFT";//点击左边页面数据更新
    public static String ACTION_UPDATE_RIGHT = "UPDATE.RIGHT";//点击右边页面数据更新
    public static String ACTION_OPEN_FIRST = "OPEN.FIRST";
    public static String ACTION_OPEN_SECOND = "OPEN.SECOND";
    public static String ACTION_OPEN_THIRD = "OPEN.THIRD";

    /**
     * Page shown by the widget, starting at 1. When stepping left or right, loadPage first reloads
     * it from the "widget"/"page" preference, so paging continues from the stored value even after
     * this static field is back at 1.
     */
    public static int currentPage = 1;

    Animation animation;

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
        // A new RemoteViews is built for each broadcast and the buttons are bound on it again. The
        // updateAppWidget call in bindNewsClicks replaces the widget's whole view set, and views
        // without the click intents would leave the buttons with no action.
        RemoteViews updateView = new RemoteViews(context.getPackageName(),
                R.layout.medusa_appwidget);
        bindButtons(context, updateView);
        //数据更新
        if (ACTION_UPDATE_DATA.equals(intent.getAction())) {
            loadPage(context, updateView, "");
        }
        //点击左边页面数据更新
        else if (ACTION_UPDATE_LEFT.equals(intent.getAction())) {
            loadPage(context, updateView, "left");
        }
        //点击右边页面数据更新
        else if (ACTION_UPDATE_RIGHT.equals(intent.getAction())) {
            loadPage(context, updateView, "right");
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {

            // All three broadcasts share request code 0 but remain separate PendingIntents because
            // their actions differ, and actions count in intent matching. FLAG_UPDATE_CURRENT
            // keeps an existing one and refreshes its extras.
            PendingIntent actionPendingIntent0 = PendingIntent.getBroadcast(
                    context, 0, new Intent(context, AppWidget.class).setAction(ACTION_UPDATE_DATA),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews updateView = new RemoteViews(context.getPackageName(),
                    R.layout.medusa_appwidget);
            updateView.setOnClickPendingIntent(R.id.widget_update,
                    actionPendingIntent0);
            updateView.setOnClickPendingIntent(
                    R.id.widget_left,
                    PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidget.class).setAction(
                            ACTION_UPDATE_LEFT), PendingIntent.FLAG_UPDATE_CURRENT));
            updateView.setOnClickPendingIntent(
                    R.id.widget_right,
                    PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidget.class).setAction(
                            ACTION_UPDATE_RIGHT), PendingIntent.FLAG_UPDATE_CURRENT));

            // Each widget id starts its own request for page 1. The views pushed on the next line
            // carry only the button bindings, and the callback later overwrites every instance
            // with the loaded news.
            loadPage(context, updateView, "");

            appWidgetManager.updateAppWidget(appWidgetIds[i], updateView);
        }
    }

    /**
     * Attaches the same three broadcast intents that onUpdate sets.
     */
    private void bindButtons(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.widget_update, PendingIntent.getBroadcast(context, 0,
                new Intent(context, AppWidget.class).setAction(ACTION_UPDATE_DATA), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.widget_left, PendingIntent.getBroadcast(context, 0,
                new Intent(context, AppWidget.class).setAction(ACTION_UPDATE_LEFT), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.widget_right, PendingIntent.getBroadcast(context, 0,
                new Intent(context, AppWidget.class).setAction(ACTION_UPDATE_RIGHT), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Maps nextOLast to a page. "right" adds one to the stored page with no upper limit, "left"
     * subtracts one, and any other value, "" included, resets to 1. For example, a stored page 3
     * with "right" saves and requests page 4.
     */
    public void loadPage(Context context, RemoteViews updateView, String nextOLast) {
        if (nextOLast.equals("right")) {
            currentPage = PrefsUtils.getInt("widget", "page", currentPage);
            currentPage++;
        } else if (nextOLast.equals("left")) {
            currentPage = PrefsUtils.getInt("widget", "page", currentPage);
            // At page 1 or below, "left" returns before saving or requesting anything, so the
            // views built in onReceive are dropped and the widget keeps its content.
            if (currentPage <= 1)
                return;
            currentPage--;
        } else
            currentPage = 1;

        // The page is saved before the request starts, so after a failed or empty response the new
        // page number is still stored.
        PrefsUtils.putInt("widget", "page", currentPage);

        final Bundle p = new Bundle();
        p.putString("page",
                "" + currentPage);

        // The callback keeps these views and writes into them when the response arrives. This
        // method returns at once.
        new NewsListRequest(new WidgetNewsCallback(context, updateView), p).start();
    }

    /**
     * Counts the items bound from the current response. Clicks and the page label are bound only
     * after all three, or after every item of a shorter page.
     */
    public int newsShownCount = 0;

    public void bindNewsClicks(Context context, RemoteViews updateView) {
        // Called after every item in the onSuccess loop. Only the call made once the last item is
        // bound passes this check.
        if (newsShownCount >= 3 || newsShownCount == newsList.size()) {

            updateView.setTextViewText(R.id.widget_page,
                    String.format("第%d页", currentPage));

            Intent first_news_nidIntent = new Intent(context,
                    NewsDetailActivity.class);
            // onSuccess calls this method only from inside its loop over the results, so on that
            // path the list holds at least one item.
            first_news_nidIntent.putExtra("nid", newsList.get(0).id);
            first_news_nidIntent.putExtra("source", "widget");
            // The detail intents differ only in the "nid" extra, which intent matching ignores, so
            // request codes 0, 1 and 2 keep them apart. FLAG_CANCEL_CURRENT drops any earlier
            // PendingIntent with the same code so that the new id takes effect.
            PendingIntent first_news_nidIntentPIntent = PendingIntent
                    .getActivity(context, 0, first_news_nidIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
            updateView.setOnClickPendingIntent(R.id.widget_first_news,
                    first_news_nidIntentPIntent);

            // With fewer than three items, the slots without an item keep whatever click target
            // they had before.
            if (newsList.size() > 1) {
                Intent second_news_nidIntent = new Intent(context,
                        NewsDetailActivity.class);
                second_news_nidIntent.putExtra("nid", newsList.get(1).id);
                second_news_nidIntent.putExtra("source", "widget");
                PendingIntent second_news_nidIntentPIntent = PendingIntent
                        .getActivity(context, 1, second_news_nidIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                updateView.setOnClickPendingIntent(R.id.widget_second_news,
                        second_news_nidIntentPIntent);
            }

            if (newsList.size() > 2) {
                Intent third_news_nidIntent = new Intent(context,
                        NewsDetailActivity.class);
                third_news_nidIntent.putExtra("nid", newsList.get(2).id);
                third_news_nidIntent.putExtra("source", "widget");
                PendingIntent third_news_nidIntentPIntent = PendingIntent
                        .getActivity(context, 2, third_news_nidIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                updateView.setOnClickPendingIntent(R.id.widget_third_news,
                        third_news_nidIntentPIntent);
            }

            // Updating by the provider's ComponentName applies these views to every instance of
            // this widget, not only the ids passed to onUpdate.
            ComponentName thisWidget = new ComponentName(context, AppWidget.class);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            manager.updateAppWidget(thisWidget, updateView);
        }
    }

    /**
     * Results of the latest successful response, null until then. The callback writes this field
     * and bindNewsClicks reads it.
     */
    List<WidgetNewsEntity> newsList = null;


    /**
     * Listener for the news request. It holds the views and context it was created with and, as an
     * inner class, writes newsList and newsShownCount on the provider instance that started the
     * request.
     */
    class WidgetNewsCallback implements ResponseListener<WidgetNewsListEntity> {
        RemoteViews views;
        Context context;

        public WidgetNewsCallback(Context _context, RemoteViews views) {
            this.views = views;
            context = _context;
        }

        @Override
        public void onSuccess(WidgetNewsListEntity widgetNewsListEntity, boolean isFromCache) {
            // Reset for each response so the count check in bindNewsClicks starts from zero.
            newsShownCount = 0;
            newsList = widgetNewsListEntity.getResults();
            // Reads up to three results.
            for (int i = 0; i < 3 && i < newsList.size(); i++) {
                WidgetNewsEntity widgetNewsEntity = newsList.get(i);
                switch (i) {
                    case 0:
                        // createdAt holds seconds as a decimal string, and multiplying by 1000
                        // gives the milliseconds Date expects, e.g. "1500000000" becomes
                        // 1500000000000. The time is formatted in the device's default time zone,
                        // and a non-numeric value makes parseLong throw NumberFormatException.
                        String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(widgetNewsEntity.createdAt) * 1000));

                        views.setTextViewText(R.id.widget_first_news_title, widgetNewsEntity.title);
                        views.setTextViewText(R.id.widget_first_news_time, date);
                        newsShownCount++;
                        break;
                    case 1:
                        // Same conversion as slot 0. newsList.get(i) is the same entity as
                        // widgetNewsEntity.
                        date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(newsList.get(i).createdAt) * 1000));

                        views.setTextViewText(R.id.widget_second_news_title, widgetNewsEntity.title);
                        views.setTextViewText(R.id.widget_second_news_time, date);
                        newsShownCount++;
                        break;
                    case 2:
                        date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(newsList.get(i).createdAt) * 1000));

                        views.setTextViewText(R.id.widget_third_news_title, widgetNewsEntity.title);
                        views.setTextViewText(R.id.widget_third_news_time, date);
                        newsShownCount++;
                        break;
                }
                // Called after each item. With a single result the count is 1, which equals the
                // size of 1, so the binding happens on the first pass.
                bindNewsClicks(context, views);
                // Starts an image load for slot i with a thumbnail suffix added to the URL, and
                // passes this callback and the index to WidgetImageListener.
                ImageLoader.loadBitmap(widgetNewsEntity.imageUrl + "!app.list.thumbnail", context, new WidgetImageListener(this, i));
            }
        }

        /**
         * Nothing is done here, so after a failure the widget keeps its previous content while the
         * preference already holds the new page.
         */
        @Override
        public void onFailure(int code, String errorMessage) {

        }

    }
}
