package com.qualeno.fund2.custom;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.rpc.RpcRequest;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One section of a page built from custom models: the request class (apiClass, built with a
 * Bundle) that loads it, its params (bundle), and as value the entities it shows, which observers
 * of the page bind. Until a value arrives the page shows a placeholder of defaultHeight (>= 0 the
 * screen height, -1 match parent, else wrap content). uniqueIdValue tells sections apart.
 */
public class BaseCustomModel extends MutableLiveData<ArrayList<CustomModelHolder>> implements Parcelable {

    private final LifecycleOwner owner;
    private String uniqueIdValue;
    private boolean pullToRefresh = true;
    private int defaultHeight = -2;
    private Class<?> apiClass;
    private Bundle bundle;

    public BaseCustomModel(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }

    public String getUniqueIdValue() {
        return uniqueIdValue;
    }

    public void setUniqueIdValue(String uniqueIdValue) {
        this.uniqueIdValue = uniqueIdValue;
    }

    /** True until the first load is asked for, and again when the page is pulled to refresh. */
    public boolean getPullToRefresh() {
        return pullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    public Class<?> getApiClass() {
        return apiClass;
    }

    public void setApiClass(Class<?> apiClass) {
        this.apiClass = apiClass;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The params the request is built with: a copy of bundle, which subclasses add to. */
    public Bundle getApiBundle() {
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /** True when the section must not ask the server (it then shows an empty value). */
    public boolean isInterceptApi() {
        return false;
    }

    /**
     * Runs apiClass with the api bundle off the main thread; its data, an entity or a page of
     * entities, becomes the value. A failure leaves the value as it was.
     */
    public void realRequestData() {
        pullToRefresh = false;
        if (apiClass == null) {
            return;
        }
        if (isInterceptApi()) {
            setValue(new ArrayList<>());
            return;
        }
        try {
            RpcRequest<?> request = (RpcRequest<?>) apiClass.getConstructor(Bundle.class).newInstance(getApiBundle());
            request.toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> setValue(toEntities(data)), Throwable::printStackTrace);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** Each entity of the value is bound to this model, which its rows act on. */
    @Override
    public void setValue(ArrayList<CustomModelHolder> value) {
        for (CustomModelHolder entity : value == null ? new ArrayList<CustomModelHolder>() : value) {
            entity.bindCustomModel(this);
        }
        super.setValue(value);
    }

    protected ArrayList<CustomModelHolder> toEntities(Object data) {
        ArrayList<CustomModelHolder> entities = new ArrayList<>();
        if (data instanceof CustomModelHolder) {
            entities.add((CustomModelHolder) data);
        } else if (data instanceof BaseListEntity && ((BaseListEntity<?>) data).getResults() != null) {
            for (Object item : ((BaseListEntity<?>) data).getResults()) {
                if (item instanceof CustomModelHolder) {
                    entities.add((CustomModelHolder) item);
                }
            }
        }
        return entities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueIdValue);
        dest.writeByte((byte) (pullToRefresh ? 1 : 0));
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseCustomModel> CREATOR = new Creator<BaseCustomModel>() {
        @Override
        public BaseCustomModel createFromParcel(Parcel in) {
            BaseCustomModel model = new BaseCustomModel(null);
            model.uniqueIdValue = in.readString();
            model.pullToRefresh = in.readByte() != 0;
            model.bundle = in.readBundle(BaseCustomModel.class.getClassLoader());
            return model;
        }

        @Override
        public BaseCustomModel[] newArray(int size) {
            return new BaseCustomModel[size];
        }
    };
}
