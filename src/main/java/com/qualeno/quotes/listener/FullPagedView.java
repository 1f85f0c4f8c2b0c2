/*
 * Adds no members; it extends RefreshablePagedView raw, without a type argument.
 */
package com.qualeno.quotes.listener;

public interface FullPagedView extends RefreshablePagedView {
}
