/*
 * A Realm row describing one downloaded file, keyed by its download URL. It holds byte counts,
 * state and progress, plus links back to the article, topic and source the file came from. The
 * getters and setters pass through realmGet$/realmSet$ accessors that a managed Realm proxy
 * overrides, so the same calls work on stored and detached objects. getTitle derives the display
 * name from fileName, which can also carry podcast JSON.
 */
package com.qualeno.data.table;

import com.alibaba.fastjson.JSON;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_qualeno_data_table_DownloadFileRealmEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DownloadFileRealmEntity extends RealmObject implements com_qualeno_data_table_DownloadFileRealmEntityRealmProxyInterface {
    /**
     * The download URL is the primary key, so there is one row per URL.
     */
    @PrimaryKey
    private String downloadUrl;

    private long totalLength;

    private long downloadLength;

    /**
     * downloadTime is a boxed Long so the column can hold null, unlike the other numeric fields.
     */
    private Long downloadTime;

    private String fileName;

    private int state;

    private int progress;

    private String articleId;

    private String topicId;

    private String source;

    /**
     * 文章标记
     */
    private String content_type;

    private String routerUrl;

    private String imageUrl;

    /**
     * 文章所属专题目录
     */
    private String topicExtra;

    public DownloadFileRealmEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // New objects start with an empty-string key rather than null.
        realmSet$downloadUrl("");
    }

    public long getDownloadTime() {
        // The getter unboxes the Long to a long, so it must not be called while downloadTime is
        // still null, or it throws NullPointerException; set the time first.
        return realmGet$downloadTime();
    }

    public void setDownloadTime(long downloadTime) {
        // The long argument is boxed, so this setter always stores a non-null value; only
        // realmSet$downloadTime can store null.
        realmSet$downloadTime(downloadTime);
    }

    public String getArticleId() {
        return realmGet$articleId();
    }

    public void setArticleId(String articleId) {
        realmSet$articleId(articleId);
    }

    public String getTopicExtra() {
        return realmGet$topicExtra();
    }

    public void setTopicExtra(String topicExtra) {
        realmSet$topicExtra(topicExtra);
    }

    public String getTopicId() {
        return realmGet$topicId();
    }

    public void setTopicId(String topicId) {
        realmSet$topicId(topicId);
    }

    public String getRouterUrl() {
        return realmGet$routerUrl();
    }

    public void setRouterUrl(String routerUrl) {
        realmSet$routerUrl(routerUrl);
    }

    public String getContent_type() {
        return realmGet$content_type();
    }

    public void setContent_type(String content_type) {
        realmSet$content_type(content_type);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    /**
     * The name the download lists show: a podcast's episode title (its fileName is "PODCAST" and
     * the item's JSON, as the cached-audio list reads it), else the fileName.
     */
    public String getTitle() {
        String name = getFileName();
        // The 7 characters of "PODCAST" are skipped and the rest is parsed as JSON, so
        // "PODCAST{"title":"Ep 1"}" yields Ep 1. A null fileName, or one without the prefix, is
        // returned unchanged. A prefixed name whose rest is not a JSON object makes parseObject
        // throw, and an object without a title gives null.
        return name != null && name.startsWith("PODCAST") ? JSON.parseObject(name.substring(7)).getString("title") : name;
    }

    public long getDownloadLength() {
        return realmGet$downloadLength();
    }

    public void setDownloadLength(long downloadLength) {
        realmSet$downloadLength(downloadLength);
    }

    public long getTotalLength() {
        return realmGet$totalLength();
    }

    public void setTotalLength(long totalLength) {
        realmSet$totalLength(totalLength);
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public int getProgress() {
        return realmGet$progress();
    }

    public void setProgress(int progress) {
        realmSet$progress(progress);
    }

    public String getDownloadUrl() {
        return realmGet$downloadUrl();
    }

    public void setDownloadUrl(String downloadUrl) {
        realmSet$downloadUrl(downloadUrl);
    }

    @Override
    public String realmGet$articleId() {
        return articleId;
    }

    @Override
    public String realmGet$content_type() {
        return content_type;
    }

    @Override
    public long realmGet$downloadLength() {
        return downloadLength;
    }

    @Override
    public Long realmGet$downloadTime() {
        return downloadTime;
    }

    @Override
    public String realmGet$downloadUrl() {
        return downloadUrl;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public String realmGet$routerUrl() {
        return routerUrl;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$topicExtra() {
        return topicExtra;
    }

    @Override
    public String realmGet$topicId() {
        return topicId;
    }

    @Override
    public long realmGet$totalLength() {
        return totalLength;
    }

    @Override
    public void realmSet$articleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void realmSet$content_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public void realmSet$downloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    @Override
    public void realmSet$downloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }

    @Override
    public void realmSet$downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$routerUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$topicExtra(String topicExtra) {
        this.topicExtra = topicExtra;
    }

    @Override
    public void realmSet$topicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void realmSet$totalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
