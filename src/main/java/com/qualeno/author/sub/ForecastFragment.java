package com.qualeno.author.sub;

/**
 * The predictions and polls the author started or took part in.
 */
public class ForecastFragment extends WitsTimeline {

    @Override
    protected String types() {
        return "join-prediction,new-prediction,join-poll,new-poll";
    }
}
