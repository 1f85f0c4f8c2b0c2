/*
 * Wraps a set of calendar entries shown as one news card and loads their content on demand. Each
 * call to updateCalendarEntity, up to five, requests data for the first entry's type and key after
 * a growing delay and stores the response in parcelable. getItems, equals and getAdapter work from
 * that loaded parcelable, while getId, getArticle and getCalendarType read the raw items. Only
 * items survive parcelling, so a recreated copy must load again.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.global.preferences.CalendarAdapterProvider;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.calendar.CalendarEntity;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;
import com.qualeno.newsmain.Sub.request.CalendarKeyRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResourceCalendarListEntity implements ValueEquatable, BaseResourceEntity {
    public List<CalendarEntity> items;
    /**
     * Counts calls to updateCalendarEntity and is never reset, so a sixth call on the same object
     * returns null.
     */
    private int loadCalendarCount;
    /**
     * Null until a request response arrives; the adapter and equality are built from it.
     */
    public Parcelable parcelable;

    @Override
    public String getId() {
        StringBuilder stringBuilder =new StringBuilder();
        // Joins the calendar keys with no separator, e.g. keys "a" and "b" give "ab"; items must
        // not be null here.
        for (CalendarEntity item : items) {
            stringBuilder.append(item.calendar_key);
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_CALENDAR;
    }

    @Override
    public String getUrl() {
        return null;
    }


    public List<? extends Parcelable> getItems() {
        if (parcelable != null) {
            // Returns a single-element list holding the loaded response, or null before anything
            // has loaded.
            List<Parcelable> arrayList = new ArrayList<>();
            arrayList.add(parcelable);
            return arrayList;
        }
        return null;
    }

    public ArticleEntity getArticle() {
        // Reads only the first entry, so an empty list throws here; the same holds for
        // getCalendarType.
        return items.get(0).getArticle();
    }

    public String getCalendarType() {
        return items.get(0).calendar_type;
    }

    public ResourceCalendarListEntity() {
    }

    public HeaderFooterAdapter getAdapter() {
        try {
            // Looks up the class registered under "CalendarFactory", instantiates it reflectively
            // and asks that provider for an adapter over the loaded data; any failure is printed
            // and yields null.
            HeaderFooterAdapter adapter = ((CalendarAdapterProvider) ((Class) ClassFactory.getClasses().get("CalendarFactory")).newInstance()).createAdapter(parcelable);
            if (adapter != null) {
                return adapter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object entity) {
        if (entity instanceof ResourceCalendarListEntity) {
            // Before data loads, a calendar card never equals another card, not even itself.
            if (parcelable == null) return false;
            return parcelable.equals(((ResourceCalendarListEntity) entity).parcelable);
        }
        // Any other kind of object falls back to identity comparison from Object.
        return super.equals(entity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items are written; parcelable and loadCalendarCount are not, so a copy rebuilt from
        // a parcel starts unloaded with a fresh count.
        dest.writeList(this.items);
    }

    protected ResourceCalendarListEntity(Parcel in) {
        this.items = new ArrayList<CalendarEntity>();
        in.readList(this.items, CalendarEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceCalendarListEntity> CREATOR = new Parcelable.Creator<ResourceCalendarListEntity>() {
        @Override
        public ResourceCalendarListEntity createFromParcel(Parcel source) {
            return new ResourceCalendarListEntity(source);
        }

        @Override
        public ResourceCalendarListEntity[] newArray(int size) {
            return new ResourceCalendarListEntity[size];
        }
    };

    public Observable<? extends Parcelable> updateCalendarEntity() {
        // 最多加载5次，每次加载前的延迟秒数递增
        loadCalendarCount++;
        // The counter rises before the check, so calls one to five proceed and the sixth and later
        // return null; calls one to five wait 0, 1, 2, 3 and 4 seconds.
        if (loadCalendarCount > 5) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            // Only the first calendar entry's type and key are sent in the request bundle.
            CalendarEntity entity = items.get(0);
            bundle.putString("type", entity.calendar_type);
            bundle.putString("key", entity.calendar_key);
            CalendarKeyRequest request = new CalendarKeyRequest(bundle);
            // After the delay the request runs on the io scheduler and results arrive on the
            // Android main thread; each response is stored in parcelable before it is passed on,
            // and errors are printed but still reach the subscriber.
            return SchedulerProvider.computation().delay(loadCalendarCount - 1, TimeUnit.SECONDS).concatMap(s ->
                    request.toObservable().doOnNext(response -> parcelable = response).doOnError(throwable -> throwable.printStackTrace()).subscribeOn(SchedulerProvider.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            );
        }
    }
}
