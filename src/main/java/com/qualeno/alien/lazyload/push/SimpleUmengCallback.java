/*
 * No-op IUmengCallback: it ignores success and failure, so callers get no feedback through it.
 */
package com.qualeno.alien.lazyload.push;

import com.umeng.message.IUmengCallback;

public class SimpleUmengCallback implements IUmengCallback {
    private final String name;

    public SimpleUmengCallback() {
        this.name = "SimpleUmengCallback";
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String s, String s1) {
    }
}
