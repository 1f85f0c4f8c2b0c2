package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide: shows guide pages one after another over the activity, once per label
 * (remembered in shared preferences). A page goes away on a click on one of its dismiss views or
 * on a view it highlights.
 */
public class NewbieGuide {
    private static final String PREFS = "NewbieGuide";

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            if (activity == null || pages.isEmpty()) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (label != null && prefs.getBoolean(label, false)) {
                return;
            }
            if (label != null) {
                prefs.edit().putBoolean(label, true).apply();
            }
            showPage(0);
        }

        private void showPage(final int index) {
            if (index >= pages.size()) {
                return;
            }
            final ViewGroup content = activity.findViewById(android.R.id.content);
            GuidePage page = pages.get(index);
            // The overlay holds only the page layout: no dimmed backdrop is drawn and the
            // highlighted views get no cut-out, unlike NewbieGuide, which shades the screen around
            // them.
            final FrameLayout overlay = new FrameLayout(activity);
            overlay.setClickable(true);
            LayoutInflater.from(activity).inflate(page.getLayoutRes(), overlay, true);
            View.OnClickListener next = v -> {
                content.removeView(overlay);
                showPage(index + 1);
            };
            for (int id : page.getClickToDismissIds()) {
                View target = id == 0 ? overlay : overlay.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(next);
                }
            }
            // The highlighted views are what the page points at: a click on one (the step the
            // page asks for) ends the page too.
            for (View highlight : page.highLights()) {
                highlight.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void sendAccessibilityEvent(View host, int eventType) {
                        super.sendAccessibilityEvent(host, eventType);
                        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && overlay.getParent() != null) {
                            host.setAccessibilityDelegate(null);
                            next.onClick(host);
                        }
                    }
                });
            }
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
