/*
 * Holds one titled password rule and builds the fixed list of three rules, with each text read
 * from string resources. Instances move between components as Parcelables. Adapters identify them
 * by title.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordRulerEntity implements Parcelable,UniqueItem {

    /**
     * Both fields start as empty strings, so a bare instance holds no null, but the Parcel
     * constructor can still read null back if null was written.
     */
    public String rulerTitle = "";
    public String rulerContent = "";

    public PasswordRulerEntity() {
    }

    /**
     * Reads title, then content, which is the same order writeToParcel writes them. Changing one
     * order without the other would swap the two values.
     */
    protected PasswordRulerEntity(Parcel in) {
        this.rulerTitle = in.readString();
        this.rulerContent = in.readString();
    }

    public static final Creator<PasswordRulerEntity> CREATOR = new Creator<PasswordRulerEntity>() {
        @Override
        public PasswordRulerEntity createFromParcel(Parcel source) {
            return new PasswordRulerEntity(source);
        }

        @Override
        public PasswordRulerEntity[] newArray(int size) {
            return new PasswordRulerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rulerTitle);
        dest.writeString(this.rulerContent);
    }

    @Override
    public String getUniqueId() {
        // Adapter identity is the title alone, so two rules with the same title are treated as one
        // item.
        return rulerTitle;
    }

    /**
     * Builds a new list on each call, with three entries in a fixed order. Every string is looked
     * up through ResourceUtils at the time of the call.
     */
    public static List<PasswordRulerEntity> getRulerEntity(){
        List<PasswordRulerEntity> list = new ArrayList<>();

        PasswordRulerEntity entityFirst = new PasswordRulerEntity();
        entityFirst.rulerTitle = ResourceUtils.getString(R.string.premium_one_password_rule);
        // The parts are joined with no separator, so any spacing or line breaks must already be
        // inside the string resources.
        entityFirst.rulerContent = ResourceUtils.getString(R.string.premium_no_more_than_ten)+
                ResourceUtils.getString(R.string.premium_can_not_enter_many_times)+
                ResourceUtils.getString(R.string.premium_password_invalidate_after);
        list.add(entityFirst);

        PasswordRulerEntity entitySecond = new PasswordRulerEntity();
        entitySecond.rulerTitle = ResourceUtils.getString(R.string.premium_two_set_password);
        entitySecond.rulerContent = ResourceUtils.getString(R.string.premium_finish_set_password)+
                ResourceUtils.getString(R.string.premium_forgets_set_up_password_app);
        list.add(entitySecond);

        PasswordRulerEntity entityThree = new PasswordRulerEntity();
        entityThree.rulerTitle = ResourceUtils.getString(R.string.premium_three_special_hint);
        entityThree.rulerContent = ResourceUtils.getString(R.string.premium_gift_share_friends);
        list.add(entityThree);

        return list;
    }
}
