/*
 * Request class that holds no fields and does nothing when built.
 */
package com.qualeno.liveroom.sub.request;

public class EmptyRequest {
    public EmptyRequest(){

    }
}
