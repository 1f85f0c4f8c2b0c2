/*
 * Drives the home-screen news widget: a page of up to three news rows with titles, times and
 * images, left and right buttons to change page, and a refresh button. onUpdate wires the three
 * buttons to broadcasts aimed back at this provider, and onReceive turns each of those broadcasts
 * into a changePage call. changePage works out the page number, stores it in the widget
 * preferences and requests that page. WidgetNewsCallback fills titles and times, then loads each
 * image, and each image arrival calls bindNewsViews, which sets the page label and row click
 * targets and pushes the views to every instance.
 */
package com.qualeno.alien.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RemoteViews;

import com.qualeno.alien.R;
import com.qualeno.alien.mainconfig.WidgetNewsListRequest;
import com.qualeno.alien.model.news.WidgetNewsEntity;
import com.qualeno.alien.model.news.WidgetNewsListEntity;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class AppWidget extends AppWidgetProvider {
    /**
     * Actions carried by the button broadcasts; onReceive compares the incoming action against
     * these strings.
     */
    public static String ACTION_UPDATE_DATA = "UPDATE.WIDGET_DATA";
    public static String ACTION_LEFT = "UPDATE.LEFT";
    public static String ACTION_RIGHT = "UPDATE.RIGHT";
    public static String ACTION_OPEN_FIRST = "OPEN.FIRST";
    public static String ACTION_OPEN_SECOND = "OPEN.SECOND";
    public static String ACTION_OPEN_THIRD = "OPEN.THIRD";
    /**
     * Page last requested; left and right steps reload it from the widget/page preference first,
     * and bindNewsViews prints it in the page label.
     */
    public static int currentPage = 1;
    Animation animation;
    /**
     * The titles add one each (three at most), and each image callback adds one more. bindNewsViews
     * waits until this reaches the page's count of titles.
     */
    public int loadedCount = 0;
    /**
     * Items from the last successful request; bindNewsViews reads its rows from this list by
     * index.
     */
    List<WidgetNewsEntity> widgetNews = null;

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
        Logger.e("AppWidget onReceive" + intent.getAction());
        // Starts as an empty set of view changes for the widget layout; whatever is set on it
        // later is merged into the shown widget by the partial update in bindNewsViews.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.medusa_appwidget);
        // Refresh goes back to page 1 and left and right step the page; any other action, such as
        // the system's update broadcast, goes to the base class, which dispatches it to onUpdate.
        if (ACTION_UPDATE_DATA.equals(intent.getAction())) {
            changePage(context, views, "");
        } else if (ACTION_LEFT.equals(intent.getAction())) {
            changePage(context, views, "left");
        } else if (ACTION_RIGHT.equals(intent.getAction())) {
            changePage(context, views, "right");
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // For each widget instance: wire the refresh, left and right buttons, start loading page
        // 1, and apply the views.
        final int counter = appWidgetIds.length;
        for (int i = 0; i < counter; i++) {
            Intent intent = new Intent(ACTION_UPDATE_DATA);
            intent.setComponent(new ComponentName(context, AppWidget.class));
            // All three buttons use request code 0; they still get separate PendingIntents because
            // their actions differ.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.medusa_appwidget);
            updateViews.setOnClickPendingIntent(R.id.widget_update, pendingIntent);

            Intent left = new Intent(ACTION_LEFT);
            left.setComponent(new ComponentName(context, AppWidget.class));
            PendingIntent leftPending = PendingIntent.getBroadcast(context, 0, left, PendingIntent.FLAG_UPDATE_CURRENT);
            updateViews.setOnClickPendingIntent(R.id.widget_left, leftPending);

            Intent right = new Intent(ACTION_RIGHT);
            right.setComponent(new ComponentName(context, AppWidget.class));
            PendingIntent rightPending = PendingIntent.getBroadcast(context, 0, right, PendingIntent.FLAG_UPDATE_CURRENT);
            updateViews.setOnClickPendingIntent(R.id.widget_right, rightPending);

            // changePage only starts the request here; titles and images arrive later through the
            // partial update in bindNewsViews, while updateAppWidget below applies the button
            // wiring at once.
            changePage(context, updateViews, "");
            appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
        }
    }

    /**
     * Works out the page from actionType and requests it. Example: a stored page of 2 with "right"
     * gives 3; a stored page of 1 with "left" returns early with nothing stored or requested; any
     * other actionType, the empty string included, resets to 1.
     */
    public void changePage(Context context, RemoteViews widgetView, String actionType) {
        if (actionType.equals("right")) {
            currentPage = PreferenceUtils.getInt("widget", "page", currentPage);
            currentPage++;
        } else if (actionType.equals("left")) {
            currentPage = PreferenceUtils.getInt("widget", "page", currentPage);
            if (currentPage <= 1) return;
            currentPage--;
        } else {
            currentPage = 1;
        }

        // Stored before the request is made, so the next step counts from this page even if the
        // request fails.
        PreferenceUtils.putInt("widget", "page", currentPage);
        Bundle bundle = new Bundle();
        // The page reaches WidgetNewsListRequest as a string under the key page.
        bundle.putString("page", String.valueOf(currentPage));
        new WidgetNewsListRequest(new WidgetNewsCallback(context, widgetView), bundle).start();
    }


    /**
     * Receives one page's result and fills the RemoteViews it was given; it writes the provider's
     * loadedCount and widgetNews, which bindNewsViews reads.
     */
    private class WidgetNewsCallback implements RequestCallback<WidgetNewsListEntity> {
        private RemoteViews views;
        private Context context;

        public WidgetNewsCallback(Context context, RemoteViews views) {
            this.views = views;
            this.context = context;

        }

        @Override
        public void onSuccess(WidgetNewsListEntity data, boolean cache) {
            // Reset for each result, so counts from an earlier page do not carry over.
            loadedCount = 0;
            // At most the first three items are read, by index: a page may hold fewer.
            widgetNews = data.getResults();
            for (int i = 0; i < Math.min(3, widgetNews.size()); i++) {
                final WidgetNewsEntity model = widgetNews.get(i);
                final String time = TimeFormatter.formatTime(model.display_time);
                switch (i) {
                    case 0:
                        views.setTextViewText(R.id.widget_first_news_title, model.title);
                        views.setTextViewText(R.id.widget_first_news_time, time);
                        loadedCount++;
                        break;
                    case 1:
                        views.setTextViewText(R.id.widget_second_news_title, model.title);
                        views.setTextViewText(R.id.widget_second_news_time, time);
                        loadedCount++;
                        break;
                    case 2:
                        views.setTextViewText(R.id.widget_third_news_title, model.title);
                        views.setTextViewText(R.id.widget_third_news_time, time);
                        loadedCount++;
                        break;
                }

                int position = i;
                // position copies i so the callback can capture it; each row's image is requested
                // with the sizes 200 and 0 and placed by setNewsImage when the bitmap arrives.
                ImageLoader.loadBitmap(ImageUrlUtils.getResizedUrl(model.image_uri, 200, 0), bitmap -> setNewsImage(position, bitmap));
            }
        }

        /**
         * Places an arrived bitmap in the row for index, counts it and tries to bind. Example with
         * three rows: the titles already brought loadedCount to 3, so the first image's call
         * passes the check in bindNewsViews and binds, and each later image binds again with one
         * more image shown.
         */
        private void setNewsImage(int index, Bitmap bitmap) {
            switch (index) {
                case 0:
                    views.setImageViewBitmap(R.id.widget_first_news_image, bitmap);
                    loadedCount++;
                    break;
                case 1:
                    views.setImageViewBitmap(R.id.widget_second_news_image, bitmap);
                    loadedCount++;
                    break;
                case 2:
                    views.setImageViewBitmap(R.id.widget_third_news_image, bitmap);
                    loadedCount++;
                    break;

            }
            bindNewsViews(context, views);
        }


        @Override
        public void onError(int code, String reason) {
            ToastUtils.show(reason);
        }
    }


    /**
     * Adds the page label and the row click targets, then pushes the changes to every instance of
     * this widget.
     */
    public void bindNewsViews(Context context, RemoteViews views) {

        // Returns until the page's titles (three at most) are set. After that, every call binds.
        int rows = Math.min(3, widgetNews.size());
        if (loadedCount < rows) return;

        views.setTextViewText(R.id.widget_page, String.format(ResourceUtils.getString(R.string.alien_page_hint), currentPage));
        Intent firstIntent = new Intent(context, NewsDetailActivityNew.class);
        firstIntent.putExtra("nid", widgetNews.get(0).id);
        // Request codes 0, 1 and 2 keep the three rows' PendingIntents apart, since their intents
        // differ only in the nid extra, which PendingIntent matching ignores; FLAG_CANCEL_CURRENT
        // replaces any older one so the current nid is used.
        PendingIntent pending_first = PendingIntent.getActivity(context, 0, firstIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_first_news, pending_first);

        // A row the page does not fill is hidden, not left showing the page before.
        views.setViewVisibility(R.id.widget_second_news, rows > 1 ? View.VISIBLE : View.INVISIBLE);
        views.setViewVisibility(R.id.widget_third_news, rows > 2 ? View.VISIBLE : View.INVISIBLE);
        if (rows > 1) {
            Intent secondIntent = new Intent(context, NewsDetailActivityNew.class);
            secondIntent.putExtra("nid", widgetNews.get(1).id);
            PendingIntent pending_second = PendingIntent.getActivity(context, 1, secondIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_second_news, pending_second);
        }

        if (rows > 2) {
            Intent thirdIntent = new Intent(context, NewsDetailActivityNew.class);
            thirdIntent.putExtra("nid", widgetNews.get(2).id);
            PendingIntent pending_third = PendingIntent.getActivity(context, 2, thirdIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_third_news, pending_third);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, AppWidget.class);
        // A partial update merges these changes into each instance, so the button click intents
        // set in onUpdate stay in place.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
    }
}
