package com.qualeno.setting.Push;

/**
 * The push settings screen as its presenter holds it; the presenter only stores and posts the
 * choices.
 */
public interface PushAlertView {
}
