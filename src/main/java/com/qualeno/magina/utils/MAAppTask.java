/*
 * Abstract base for app HTTP tasks: the constructor stores the request code, URL, tag, Handler and
 * parameter map, which subclasses read directly because the fields are protected. Parsing, verb
 * choice and execute are left to subclasses.
 */
package com.qualeno.magina.utils;

import android.os.Handler;

import com.qualeno.magina.interfaces.MAHttpTaskInterface;

import java.util.Map;

/**
 * 所有和App相关的Task都要继承这个抽象类
 * 
 */
public abstract class MAAppTask implements MAHttpTaskInterface {
    protected String url;

    protected String tag;

    protected Map<String, Object> map;

    protected Handler handler;

    protected int reqCode;// Request Code = Type

    /**
     * No argument is checked, so a null url, handler or map is stored as given.
     */
    public MAAppTask(final int reqCode, final String url, final String tag, final Handler handler,
            final Map<String, Object> map) {
        this.reqCode = reqCode;
        this.url = url;
        this.tag = tag;
        this.handler = handler;
        this.map = map;
    }

    public void removeCallback() {

    }

    public String getTag() {
        return this.tag;
    }

    public int getReqCode() {
        return reqCode;
    }
}
