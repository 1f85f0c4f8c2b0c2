/*
 * Models one gallery item as read by Gson, with ad data, vendor, image, link, publish time and
 * author. The same class serves as the container that getData returns. getData downloads a JSON
 * document synchronously, parses its results array into GlobalEntity items and stores them in the
 * container's galleryList with a refresh timestamp. Network or JSON failures yield null instead of
 * a container.
 */
package com.qualeno.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.bean.UserEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalEntity extends NewsListEntity {
    @Expose
    @SerializedName("localType")
    private String localType;

    @Expose
    @SerializedName("ex")
    private GlobalExEntity ex;

    @Expose
    @SerializedName("vendor")
    private GlobalVendorEntity vendor;

    @Expose
    @SerializedName("img")
    private GlobalImageEntity img;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("timePublished")
    private String timePublished;

    @Expose
    @SerializedName("user")
    private UserEntity user;

	/**
	 * Defaults to false; it is changed through setIsLoaded.
	 */
	private boolean isLoaded;
	
	public GlobalEntity() {

	}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GlobalImageEntity getImg() {
        return img;
    }

    public void setImg(GlobalImageEntity img) {
        this.img = img;
    }

    public String getLocalType() {
		return localType;
	}

    public String getTimePublished() {
        return timePublished;
    }

    public void setTimePublished(String timePublished) {
        this.timePublished = timePublished;
    }

    public void setLocalType(String localType) {
		this.localType = localType;
	}

    public GlobalVendorEntity getVendor() {
        return vendor;
    }

    public void setVendor(GlobalVendorEntity vendor) {
        this.vendor = vendor;
    }

    public GlobalExEntity getEx() {
        return ex;
    }

    public void setEx(GlobalExEntity ex) {
        this.ex = ex;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public boolean isLoaded() {
		return isLoaded;
	}

	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

    private ArrayList<GlobalEntity> galleryList = new ArrayList<GlobalEntity>();

    /**
     * 获取gallery数据
     */
    public static GlobalEntity getData(String URL) {

        // Blocks the calling thread for up to the two 10000 ms timeouts, so it must run off the
        // Android main thread, where network access throws.
        GlobalEntity list = new GlobalEntity();

        HttpGet getMethod = new HttpGet(URL);

        HttpClient httpClient = new DefaultHttpClient();
        // CONNECTION_TIMEOUT bounds connection setup, and SO_TIMEOUT bounds each wait for incoming
        // data; both are 10000 ms.
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10000);
        //此处获得返回消息
        HttpResponse response;
        try {
            response = httpClient.execute(getMethod);

            // Uses the charset the response declares, falling back to UTF-8 when none is given.
            String jsonStr = EntityUtils.toString(response.getEntity(),
                    "utf-8");
            Log.d("@gallery", jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A document without results throws JSONException here, so the method returns null.
            String resStr = jsonObject.getString("results");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<GlobalEntity>>() {
            }.getType();

            //从JSON串里面获取results的String,转换成List
            List<GlobalEntity> newsList = gson.fromJson(resStr, listType);

            list.setGalleryList(newsList);
            list.setUpdateTime(new Date().getTime());
        } catch (ClientProtocolException e) {
            System.out.println(e);
            // Callers must check for null: any protocol, I/O or JSON error returns null rather
            // than a partly filled container.
            list = null;
        } catch (IOException e) {
            System.out.println(e);
            list = null;
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        } finally {
            // Runs on success and after each caught error, releasing the connections of this
            // call's own client, since every call builds a new one.
            httpClient.getConnectionManager().shutdown();
        }
        return list;
    }

    public ArrayList<GlobalEntity> getGalleryList() {
        return galleryList;
    }

    /**
     * Clears and refills the same list object, so a reference obtained earlier from getGalleryList
     * sees the new items.
     */
    public void setGalleryList(List<GlobalEntity> list) {
        galleryList.clear();
        galleryList.addAll(list);
    }

    /**
     * Declared here with its own accessors, which read and write this field.
     */
    protected long updateTime;// 数据更新时间戳

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
