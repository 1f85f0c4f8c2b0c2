/*
 * Describes one bond item parsed from JSON: names, a price range, income figures, tags, a link and
 * its fund value series. It is shown as a MEMBER_BOND group entry. Next to the data it holds
 * drawing state: four shadow flags, set together through setShadow, and two Path objects. Only the
 * data fields go through the Parcel, and writeToParcel and the parcel constructor walk them in one
 * fixed order. After a round trip the shadow flags come back false and both paths come back null.
 */
package com.qualeno.member.model;

import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.member.R;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

import java.util.List;

public class MemberBondEntity implements Parcelable, BaseGroupEntity {

    /**
     * The JSON key full_name maps to this field, so the data's full name arrives here and not
     * under a key called name.
     */
    @JSONField(name = "full_name")
    public String name;
    public String category;
    public String wscn_code;
    public double minPrice;
    public double maxPrice;
    public String year3_pcp;
    public String year_income;
    public String tilnow_income;
    public String reason;
    public String stat_img;
    public List<String> tags;
    public String url;
    public List<MemberBondFundEntity> fund_lines;

    public boolean hasLeftShadow;
    public boolean hasTopShadow;
    public boolean hasRightShadow;
    public boolean hasBottomShadow;
    public Path path;
    public Path shaderPath;

    /**
     * Sets all four edge flags in one call. Each call replaces every flag, so pass the whole
     * combination wanted, not just the one edge being changed.
     */
    public void setShadow(boolean hasLeftShadow, boolean hasTopShadow, boolean hasRightShadow, boolean hasBottomShadow) {
        this.hasLeftShadow = hasLeftShadow;
        this.hasTopShadow = hasTopShadow;
        this.hasRightShadow = hasRightShadow;
        this.hasBottomShadow = hasBottomShadow;
    }

    public MemberBondEntity() {
    }

    /**
     * Reads the two doubles first, then the strings, tags, fund lines and url, mirroring
     * writeToParcel. Adding a field to one side but not the other shifts every later read.
     */
    protected MemberBondEntity(Parcel in) {
        this.maxPrice = in.readDouble();
        this.minPrice = in.readDouble();
        this.category = in.readString();
        this.name = in.readString();
        this.reason = in.readString();
        this.stat_img = in.readString();
        this.tilnow_income = in.readString();
        this.wscn_code = in.readString();
        this.year3_pcp = in.readString();
        this.year_income = in.readString();
        this.tags = in.createStringArrayList();
        this.fund_lines = in.createTypedArrayList(MemberBondFundEntity.CREATOR);
        this.url = in.readString();
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_BOND;
    }

    @Override
    public String getResourceTitle() {
        // Looks up the title from the member_bond_select string resource through ResourceUtils on
        // each call.
        return ResourceUtils.getString(R.string.member_bond_select);
    }

    @Override
    public String getUniqueId() {
        // The wscn_code serves as the id, so the id is null until that field is set.
        return wscn_code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.maxPrice);
        dest.writeDouble(this.minPrice);
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeString(this.reason);
        dest.writeString(this.stat_img);
        dest.writeString(this.tilnow_income);
        dest.writeString(this.wscn_code);
        dest.writeString(this.year3_pcp);
        dest.writeString(this.year_income);
        // tags goes through the String-list writer, while fund_lines goes through the typed-list
        // writer, which calls each MemberBondFundEntity's own writeToParcel.
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.fund_lines);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberBondEntity> CREATOR = new Parcelable.Creator<MemberBondEntity>() {
        @Override
        public MemberBondEntity createFromParcel(Parcel source) {
            return new MemberBondEntity(source);
        }

        @Override
        public MemberBondEntity[] newArray(int size) {
            return new MemberBondEntity[size];
        }
    };
}
