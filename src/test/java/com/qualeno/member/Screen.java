package com.qualeno.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the member and order tests read off a screen, and how they wait for it. */
public final class Screen {

    private Screen() {
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("not shown in time");
    }

    /** The next intent started in the app for this screen, those for other screens passed over. */
    public static Intent started(Application app, Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * The contrast ratio (WCAG) of a text's colour to what its window draws behind it, at the text
     * view's end (past the words). Needs the native graphics mode: the pixel read must be opaque.
     */
    public static double contrastBehind(TextView text) {
        View root = text.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int behind = drawn.getPixel(at[0] + text.getWidth() - 2, at[1] + text.getHeight() / 2);
        if (Color.alpha(behind) != 255) {
            throw new AssertionError("nothing opaque drawn behind " + text);
        }
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), behind);
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        Deque<View> pending = new ArrayDeque<>();
        pending.push(root);
        while (!pending.isEmpty()) {
            View view = pending.pop();
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (view instanceof TextView) {
                found.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    pending.push(group.getChildAt(i));
                }
            }
        }
        return found;
    }
}
