package com.qualeno.helper.utils.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.crash.ErrorReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the app's events with the analytics SDK: an event id, optionally with a label or with
 * one attribute (key and value). An event without a context is counted with the application's.
 * Empty event ids are not sent.
 */
public class EventTracker {

    private static Context context(Context context) {
        return context != null ? context : UtilsContextManager.getInstance().getContext();
    }

    public static void onEvent(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context(context), eventId);
        }
    }

    /**
     * The event with a label; an empty label sends the bare event.
     */
    public static void onEvent(Context context, String eventId, String label) {
        if (TextUtils.isEmpty(label)) {
            onEvent(context, eventId);
        } else if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context(context), eventId, label);
        }
    }

    /**
     * The event with the attribute {@code key} = {@code value}.
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value == null ? "" : value);
        onEventWithParams(context, eventId, params);
    }

    public static void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context(context), eventId, params == null ? new HashMap<String, String>() : params);
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        onEventWithParams(context, eventId, params);
    }

    public static void track(Context context, String eventId, Map<String, String> params) {
        onEventWithParams(context, eventId, params);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        onEventWithParams(context, eventId, params);
    }

    public static void track(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void track(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEventWithValue(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackClickAction(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackLabelEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackAction(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /**
     * A key-value pair sent as the event {@code key} labelled {@code value}.
     */
    public static void trackKeyValue(Context context, String key, String value) {
        onEvent(context, key, value);
    }

    public static void onEventValue(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void onEventWithValue(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void onEventWithAttribute(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void onEventWithLabel(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackWithLabel(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEventWithLabel(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEventValue(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEventAttr(Context context, String eventId, String key, String value) {
        onEvent(context, eventId, key, value);
    }

    // ---- pages and clicks

    /**
     * A page view, counted as the event named by the page.
     */
    public static void trackPage(Context context, String page) {
        onEvent(context, page);
    }

    public static void trackPages(Context context, String page) {
        trackPage(context, page);
    }

    public static void onPageEvent(Context context, String page) {
        trackPage(context, page);
    }

    /**
     * A tap on a view, counted as "click" labelled with the view's id name.
     */
    public static void trackClick(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return;
        }
        try {
            onEvent(view.getContext(), "click", view.getResources().getResourceEntryName(view.getId()));
        } catch (Resources.NotFoundException e) {
            onEvent(view.getContext(), "click");
        }
    }

    // ---- labels of components (ads, banners)

    /**
     * The title, or {@code fallback} when it is empty (ads from the house are labelled "自产").
     */
    public static String withTitleOrDefault(String title, String fallback) {
        return TextUtils.isEmpty(title) ? fallback : title;
    }

    public static String buildLabel(String title, String fallback) {
        return withTitleOrDefault(title, fallback);
    }

    public static String buildParams(String title, String fallback) {
        return withTitleOrDefault(title, fallback);
    }

    /**
     * The label of the item at {@code position} (from 0) of a carousel: "title_3" for the third.
     */
    public static String buildParams(String title, String fallback, int position) {
        return withTitleOrDefault(title, fallback) + "_" + (position + 1);
    }

    public static String componentParams(String title, String fallback, int position) {
        return buildParams(title, fallback, position);
    }

    // ---- errors

    public static void reportError(Context context, Throwable error) {
        ErrorReporter.report(context(context), error);
    }

    public static void trackException(Context context, Throwable error) {
        reportError(context, error);
    }

    public static void logError(Context context, Throwable error) {
        reportError(context, error);
    }
}
