/*
 * Receives an IvankaAdListEntity, the type AdMaterialsRequest parses ad materials into.
 */
package com.qualeno.advertisement.request;

import com.qualeno.advertisement.model.ad.IvankaAdListEntity;

/**
 * 用于接收广告物料请求结果
 */
public interface IvankaAdCallback {
    void bindIvankaAd(IvankaAdListEntity ad);
}
