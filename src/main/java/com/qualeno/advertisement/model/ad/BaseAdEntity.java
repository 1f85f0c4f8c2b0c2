/*
 * Abstract base joining DownloadDataObservable with IvankaAdCallback; it adds no members.
 */
package com.qualeno.advertisement.model.ad;

import com.pelviza.download.observer.DownloadDataObservable;
import com.qualeno.advertisement.request.IvankaAdCallback;

public abstract class BaseAdEntity extends DownloadDataObservable implements IvankaAdCallback {
}
