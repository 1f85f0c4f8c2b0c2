/*
 * Contract exposing a card's image URL, styled title, bottom text and tag.
 */
package com.qualeno.global.model;

import android.text.SpannableString;

public interface RichCardItem {
    String getImageUrl();

    SpannableString getTitle();

    SpannableString getBottomText();

    String getTag();
}
