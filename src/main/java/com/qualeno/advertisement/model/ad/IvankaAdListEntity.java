/*
 * Wraps an ad detail list and binds its first entry to the UI through two callbacks. bindAdEntity
 * binds a ready vendor ad at once and clears its ready flag; any other ad goes through
 * reloadVendorApi. On the io scheduler, reloadVendorApi clears old vendor tracking, asks the
 * registered vendor API for a fresh ad and reports an impression, all inside the one-second
 * throttle. It then binds on the main thread when the vendor has an API. Only the latest reload
 * subscription is kept.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.advertisement.model.ad.vendor.VendorAdApi;
import com.qualeno.advertisement.model.ad.vendor.VendorRegistry;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

public class IvankaAdListEntity extends BaseListEntity<com.qualeno.advertisement.model.ad.IvankaAdEntity> implements Parcelable {
    public int position;
    public List<IvankaAdEntity> items;

    @Override
    public List<IvankaAdEntity> getResults() {
        return items;
    }

    @Override
    @JSONField(serialize = false)
    public void setResults(List<IvankaAdEntity> items) {
        this.items = items;
    }

    @JSONField(serialize = false)
    public IvankaAdEntity getIvankaAdEntity() {
        // Returns the first item, or null when the list is null or empty.
        return getResults() != null && getResults().size() > 0 ? getResults().get(0) : null;
    }

    public IvankaAdListEntity() {

    }

    /**
     * 已就绪的vendor广告直接绑定，其余情况重新加载vendor数据
     */
    public void bindAdEntity(final BindCallback bindCallback, final IvankaAdCallback adCallback) {
        // The list must hold at least one entry, or the isVendorAd call below throws
        // NullPointerException.
        final IvankaAdEntity adEntity = getIvankaAdEntity();

        if (adEntity.isVendorAd()) {
            if (adEntity.isVendorReady()) {
                if (bindCallback != null) {
                    bindCallback.bindData(IvankaAdListEntity.this);
                }
                // The flag is cleared after binding, so the next bind of this ad goes through a
                // reload.
                adEntity.resetVendorReady();
            } else {
                reloadVendorApi(adCallback, bindCallback);
            }
        } else {
            // The reload starts asynchronously before the immediate bind. If the vendor has a
            // registered API, the reload binds a second time later on the main thread.
            reloadVendorApi(adCallback, bindCallback);

            // 非vendor广告可直接bindData
            if (bindCallback != null) {
                bindCallback.bindData(IvankaAdListEntity.this);
            }
        }
    }

    /**
     * Holds the latest reload subscription. An unfinished one is disposed before a new reload
     * starts, so an old result cannot bind after a newer request.
     */
    private Disposable disposable;
    private void reloadVendorApi(final IvankaAdCallback adCallback,
                                 final IvankaAdListEntity.BindCallback bindCallback) {
        if (disposable != null && !disposable.isDisposed()) {
            SchedulerProvider.dispose(disposable);
        }
        disposable = SchedulerProvider.toObservable(getIvankaAdEntity())
                .doOnNext(new Consumer<IvankaAdEntity>() {
                    @Override
                    public void accept(IvankaAdEntity entity) throws Exception {
                        try {
                            VendorAdApi adApi = VendorRegistry.forVendor(entity.vendor);
                            // Within a second of the last impression, nothing is requested or
                            // reported here. If the vendor has an API, the filter still passes and
                            // the existing data is bound again.
                            if (getIvankaAdEntity().checkImpression()) {
                                if (adApi != null) {
                                    // Vendor-added tracking URLs are cleared before the new
                                    // request, so URLs from the previous vendor ad are not sent
                                    // for the new one.
                                    getIvankaAdEntity().clearVendorImpression();
                                    getIvankaAdEntity().clearVendorClick();
                                    adApi.requestAd(entity.vendor_args, adCallback, entity);
                                }
                                // This runs whether or not an API exists. When the registry has no
                                // API for the vendor, the reload only reports the impression, and
                                // the filter then ends the stream without binding.
                                entity.onImpression();
                            }
                        } catch (Exception e) {
                            // Rethrowing sends the error to the error consumer below, which only
                            // prints it.
                            throw e;
                        }
                    }
                })
                .filter(new Predicate<IvankaAdEntity>() {
                    @Override
                    public boolean test(IvankaAdEntity ad) throws Exception {

                        VendorAdApi adApi = VendorRegistry.forVendor(ad.vendor);
                        return adApi != null;
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IvankaAdEntity>() {
                    @Override
                    public void accept(IvankaAdEntity ad) throws Exception {
                        // Both callbacks must be non-null here, unlike in bindAdEntity. The bound
                        // object is the whole list, not the single ad.
                        adCallback.bindIvankaAd(IvankaAdListEntity.this);
                        bindCallback.bindData(IvankaAdListEntity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public interface BindCallback {
        void bindData(IvankaAdListEntity adEntity);
    }


    public static final Creator<IvankaAdListEntity> CREATOR = new Creator<IvankaAdListEntity>() {
        @Override
        public IvankaAdListEntity createFromParcel(Parcel source) {
            return new IvankaAdListEntity(source);
        }

        @Override
        public IvankaAdListEntity[] newArray(int size) {
            return new IvankaAdListEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items are parcelled; position and the reload subscription are not restored.
        dest.writeTypedList(items);
    }

    protected IvankaAdListEntity(Parcel in) {
        this.items = in.createTypedArrayList(IvankaAdEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
