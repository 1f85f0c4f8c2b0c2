/*
 * Contract exposing a summary, its detail text and a list of tags.
 */
package com.qualeno.global.model;

import java.util.List;

public interface SummaryContent {
    CharSequence getSummary();

    CharSequence getDetail();

    List<String> getTags();
}
