package com.qualeno.advertisement.request;

/**
 * The ads of the Me page (channel wscn-my-page) under the name its presenter uses.
 */
public class AdListApi extends MyPageAdRequest {
}
