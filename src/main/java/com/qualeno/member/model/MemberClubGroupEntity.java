/*
 * Groups a club's info, the member's info and that club's article list into one Parcelable.
 * MemberClubGroupListEntity keeps a list of these.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberClubGroupEntity implements Parcelable {

    public ClubInfoEntity club_info;
    public MemberInfoEntity vip_info;
    public List<ArticleEntity> articles;

    public MemberClubGroupEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.club_info, flags);
        dest.writeParcelable(this.vip_info, flags);
        // Writes the article list last as a typed list, each element through its own
        // writeToParcel. The constructor rebuilds it with ArticleEntity.CREATOR.
        dest.writeTypedList(this.articles);
    }

    /**
     * Reads club_info, then vip_info, then articles, the same sequence writeToParcel uses.
     */
    protected MemberClubGroupEntity(Parcel in) {
        this.club_info = in.readParcelable(ClubInfoEntity.class.getClassLoader());
        this.vip_info = in.readParcelable(MemberInfoEntity.class.getClassLoader());
        this.articles = in.createTypedArrayList(ArticleEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberClubGroupEntity> CREATOR = new Parcelable.Creator<MemberClubGroupEntity>() {
        @Override
        public MemberClubGroupEntity createFromParcel(Parcel source) {
            return new MemberClubGroupEntity(source);
        }

        @Override
        public MemberClubGroupEntity[] newArray(int size) {
            return new MemberClubGroupEntity[size];
        }
    };
}
