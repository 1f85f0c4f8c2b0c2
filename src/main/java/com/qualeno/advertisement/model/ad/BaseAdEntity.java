package com.qualeno.advertisement.model.ad;

import com.qualeno.advertisement.request.IvankaAdCallback;

/**
 * Ad base type that also receives vendor ad callbacks through IvankaAdCallback.
 */
public abstract class BaseAdEntity extends com.pelviza.download.a.a_2 implements IvankaAdCallback {
}
