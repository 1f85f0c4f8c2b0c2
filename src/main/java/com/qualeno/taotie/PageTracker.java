/*
 * Each fragment's show time stays in a weak map until onPageHide removes it, so calls pair up,
 * show then hide. A hide without a show, or for a class without PageAnnotation, sends nothing. The
 * weak keys let a fragment that is never hidden be collected.
 */
package com.qualeno.taotie;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page views of fragments marked with PageAnnotation: showing starts the clock, hiding sends a
 * "PageView" event with the page, its channel argument and how long it showed.
 */
public class PageTracker {

    private static final Map<Fragment, Long> shown = new WeakHashMap<>();

    public static synchronized void onPageShow(Fragment fragment) {
        shown.put(fragment, System.currentTimeMillis());
    }

    public static synchronized void onPageHide(Fragment fragment) {
        // Removing before any check means a second hide after one show sends nothing.
        Long start = shown.remove(fragment);
        PageAnnotation page = fragment.getClass().getAnnotation(PageAnnotation.class);
        if (start == null || page == null) {
            return;
        }
        TaotieEventBuilder builder = new TaotieEventBuilder()
                .put("duration", System.currentTimeMillis() - start);
        // The first non-empty annotation attribute names the argument to send; with param empty
        // and paramName "channel", the key is "channel".
        String paramKey = first(page.param(), page.paramName(), page.paramKey(), page.key(), page.type(), page.channelKey());
        Bundle args = fragment.getArguments();
        // The argument is sent as text, and only when the fragment's arguments hold it.
        if (!TextUtils.isEmpty(paramKey) && args != null && args.get(paramKey) != null) {
            builder.put(paramKey, String.valueOf(args.get(paramKey)));
        }
        // The page is picked the same way, and is "" when all four attributes are empty.
        Taotie.track("PageView", first(page.url(), page.path(), page.value(), page.name()), builder);
    }

    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
