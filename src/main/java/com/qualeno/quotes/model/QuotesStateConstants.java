package com.qualeno.quotes.model;

public class QuotesStateConstants {
    /**
     * -1 marks a state that has not been set yet, as distinct from idle, which is 0.
     */
    public static final int STATE_UNSET = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
}
