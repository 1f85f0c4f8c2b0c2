/*
 * Marker interface with no members; bounds the view type that presenters hold.
 */
package com.qualeno.voicecloud.ui.base;

public interface BaseView {

}
