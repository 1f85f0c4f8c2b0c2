/*
 * Empty subclass of DingCallBack; all its behaviour is inherited unchanged.
 */
package com.qualeno.news.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {

}
