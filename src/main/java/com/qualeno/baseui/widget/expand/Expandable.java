package com.qualeno.baseui.widget.expand;

/**
 * An item whose HTML text can be shown collapsed or in full; it keeps its own expanded state.
 */
public interface Expandable {
    boolean isExpand();

    void setExpand(boolean expand);

    CharSequence getHtml();

    /**
     * The text without paragraph breaks, for the collapsed form.
     */
    CharSequence getHtmlWithoutP();
}
