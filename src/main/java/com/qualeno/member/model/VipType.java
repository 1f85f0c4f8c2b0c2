package com.qualeno.member.model;

import android.text.TextUtils;

/**
 * Level sets rank: blue 10, gold 20, platinum 30, with two more types above platinum.
 */
public enum VipType {
    BLUE("blue",10), GOLD("gold",20), PLATINUM("platinum",30), MASTER_COURSE("master_course",31), DEHYDRATION("dehydration",32);
    private final String value;
    private final int level;

    VipType(String value,int level) {
        this.value = value;
        this.level = level;
    }

    public String value() {
        return value;
    }

    /**
     * Null or empty gives null, and so does any unknown value. master_course and dehydration map
     * to PLATINUM, so their own constants never come out of this method.
     */
    public static VipType fromValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (TextUtils.equals(BLUE.value, value)) {
            return BLUE;
        } else if (TextUtils.equals(GOLD.value, value)) {
            return GOLD;
        } else if (TextUtils.equals(PLATINUM.value, value)||TextUtils.equals(MASTER_COURSE.value, value)||TextUtils.equals(DEHYDRATION.value, value)) {
            return PLATINUM;
        }else {
            return null;
        }
    }

    /**
     * True when the value names this type as fromValue reads it, so master_course and dehydration
     * match PLATINUM.
     */
    public boolean matches(String value) {
        return fromValue(value) == this;
    }

    public String getValue() {
        return value;
    }

    /**
     * True when the argument ranks at or above this type, e.g. GOLD.isAtLeast(PLATINUM) is true
     * since 30 >= 20. A null argument throws.
     */
    public boolean isAtLeast(VipType vipType){
        return vipType.level>=level;
    }

    /**
     * isAtLeast under the name the rights list filters by: a right of this type is included for
     * members of the given type.
     */
    public boolean includes(VipType vipType) {
        return isAtLeast(vipType);
    }
}
