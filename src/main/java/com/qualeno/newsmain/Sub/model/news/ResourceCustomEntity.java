/*
 * Models one feed resource with text fields, nested image, user, vendor and ex objects, tag and
 * image lists, and click-tracking values, and serializes all of it to an Android Parcel.
 * writeToParcel and the protected Parcel constructor walk the fields in identical order, so the
 * two must change together. getImageEntity picks which entry of imgs to show: the first image when
 * on Wi-Fi, and the first non-GIF image otherwise.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.newsmain.Sub.model.news.child.ExEntity;
import com.qualeno.newsmain.Sub.model.news.child.ImgEntity;
import com.qualeno.newsmain.Sub.model.news.child.ImgsEntity;
import com.qualeno.newsmain.Sub.model.news.child.TagsEntity;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;
import com.qualeno.newsmain.Sub.model.news.child.VendorEntity;

import java.util.List;

public class ResourceCustomEntity implements BaseResourceEntity {


    public String id;
    public String title;
    public String localType;
    public String createdAt;
    public String url;
    public String commentCount;
    public String sourceName;
    public ImgEntity img;
    public UserEntity user;
    public VendorEntity vendor;
    public List<TagsEntity> tags;
    public List<ImgsEntity> imgs;


    /**
     * clickUrl, thclkUrls and madHouseError are private and reached through accessors, unlike the
     * public feed fields above, but all three are still parcelled.
     */
    private String clickUrl;
    private String[] thclkUrls;
    public ExEntity ex;

    private boolean madHouseError;


    public boolean isMadHouseError() {
        return madHouseError;
    }

    public void setMadHouseError(boolean madHouseError) {
        this.madHouseError = madHouseError;
    }

    public String[] getThclkUrls() {
        return thclkUrls;
    }

    public void setThclkUrls(String[] thclkUrls) {
        this.thclkUrls = thclkUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public VendorEntity getVendor() {
        return vendor;
    }

    /**
     * Returns null when imgs is null or empty, or when, away from Wi-Fi, it holds only GIFs. For
     * example, with imgs [image/gif, image/jpeg] it returns index 0 on Wi-Fi and index 1
     * otherwise. The mime test is an exact, case-sensitive match on image/gif, and a null or empty
     * mime counts as non-GIF.
     */
    public ImgsEntity getImageEntity(){
        if(imgs!=null){
            for (int i=0;i<imgs.size();i++){
                // The network check runs on each pass, but when it is true the loop returns at the
                // first element.
                if(NetworkUtils.isWifi()){
                    return imgs.get(i);
                }else{
                    if(!TextUtils.isEmpty(imgs.get(i).mime)&&imgs.get(i).mime.equals("image/gif")){
                        // skip GIFs when not on Wi-Fi
                    }else{
                        return imgs.get(i);
                    }
                }
            }
        }
        return null;
    }

    public ResourceCustomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.localType);
        dest.writeString(this.createdAt);
        dest.writeString(this.url);
        dest.writeString(this.commentCount);
        dest.writeString(this.sourceName);
        dest.writeParcelable(this.img, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.vendor, flags);
        dest.writeParcelable(this.ex, flags);
        // Lists go after the four nested parcelables; writeTypedList records a length, writing -1
        // for a null list that createTypedArrayList reads back as null, followed by each element's
        // own data.
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.imgs);
        dest.writeString(this.clickUrl);
        dest.writeStringArray(this.thclkUrls);
        // The boolean is stored as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.madHouseError ? (byte) 1 : (byte) 0);
    }

    protected ResourceCustomEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.localType = in.readString();
        this.createdAt = in.readString();
        this.url = in.readString();
        this.commentCount = in.readString();
        this.sourceName = in.readString();
        this.img = in.readParcelable(ImgEntity.class.getClassLoader());
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.vendor = in.readParcelable(VendorEntity.class.getClassLoader());
        this.ex = in.readParcelable(ExEntity.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagsEntity.CREATOR);
        this.imgs = in.createTypedArrayList(ImgsEntity.CREATOR);
        this.clickUrl = in.readString();
        this.thclkUrls = in.createStringArray();
        this.madHouseError = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResourceCustomEntity> CREATOR = new ResourceCustomEntityCreator();
}
