/*
 * Represents one downloadable paid article as a Parcelable list item, keyed by its article id,
 * that holds the article JSON plus download counters and progress. loadArticleJson requests the
 * article, stores both the fastjson string and the parsed entity, then calls notifyChanged with
 * UPDATE_JSON on the shared observable. writeToParcel and the Parcel constructor must keep the
 * same field order. Neither newsDetailEntity nor observable is parcelled, so a restored copy gets
 * a null entity and a fresh observable with no listeners.
 */
package com.qualeno.premium.sub.download.observable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.model.ResponseData;
import com.qualeno.baseui.adapter.Selectable;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.premium.main.api.ArticleRequest;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 可序列化的付费文章下载条目，持有文章 JSON 与下载进度
 */

public class PremiumDownloadEntity implements Parcelable,UniqueItem,Selectable{
    //更新类型 2状态 3Json
    public static final int UPDATE_JSON = 3;
    /**
     * Passed to the observable's notifyChanged so listeners can tell a state change from a JSON
     * change.
     */
    public static final int UPDATE_STATE = 2;

    public boolean isSelected;
    public int unSaveProgress;
    public int unSaveState;
    public String articleJson;
    public String articleId;
    public int fileCount;
    public int downloadCount;
    public int loadProgress;
    /**
     * Set only by loadArticleJson and never written to the Parcel, so it stays null until a load
     * succeeds on this instance.
     */
    public Parcelable newsDetailEntity;

    //状态变化的观察者
    public StateObservable observable = new StateObservable();

    /**
     * Reads must follow writeToParcel's order exactly (byte, int, int, string, string, int, int,
     * int), or later fields shift into the wrong members.
     */
    protected PremiumDownloadEntity(Parcel in) {
        isSelected = in.readByte() != 0;
        unSaveProgress = in.readInt();
        unSaveState = in.readInt();
        articleJson = in.readString();
        articleId = in.readString();
        fileCount = in.readInt();
        downloadCount = in.readInt();
        loadProgress = in.readInt();
    }

    public PremiumDownloadEntity(String id) {
        articleId = id;
    }

    /**
     * 异步加载文章详情，缓存其 JSON 并通知观察者
     */
    public void loadArticleJson() {

        // subscribeOn(Schedulers.io()) moves the request subscription off the calling thread, so
        // the method returns before the JSON is stored.
        ArticleRequest request = new ArticleRequest(articleId);

        request.toObservable().map(new Function<ResponseData, NewsDetailEntity>() {
            @Override
            public NewsDetailEntity apply(ResponseData response) throws Exception {
                // The payload is cast to NewsDetailEntity; a different payload type throws here,
                // and the error goes to the printStackTrace handler without notifying.
                return (NewsDetailEntity) response.getData();
            }})
                .doOnNext(newsDetailEntity -> {
                    // articleJson and newsDetailEntity are both set before notifyChanged, so
                    // listeners reading either field see the new article.
                    articleJson = JSON.toJSONString(newsDetailEntity);
                    this.newsDetailEntity = newsDetailEntity;

                    observable.notifyChanged(UPDATE_JSON);
                }
        ).subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                }, Throwable::printStackTrace);


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as byte 1 or 0 and read back as "not zero".
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(unSaveProgress);
        dest.writeInt(unSaveState);
        dest.writeString(articleJson);
        dest.writeString(articleId);
        dest.writeInt(fileCount);
        dest.writeInt(downloadCount);
        dest.writeInt(loadProgress);
    }

    public static final Creator<PremiumDownloadEntity> CREATOR = new Creator<PremiumDownloadEntity>() {
        @Override
        public PremiumDownloadEntity createFromParcel(Parcel in) {
            return new PremiumDownloadEntity(in);
        }

        @Override
        public PremiumDownloadEntity[] newArray(int size) {
            return new PremiumDownloadEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return articleId;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries for the same article compare unequal when one is selected and the other is
        // not.
        return (o instanceof PremiumDownloadEntity && TextUtils.equals(((PremiumDownloadEntity) o).articleId,articleId)) && isSelected == ((PremiumDownloadEntity) o).isSelected;
    }
}
