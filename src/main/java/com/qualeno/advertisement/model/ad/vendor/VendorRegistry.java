/*
 * Maps a vendor name to a new VendorAdApi instance, or null when the name is unknown.
 */
package com.qualeno.advertisement.model.ad.vendor;

import android.text.TextUtils;

public class VendorRegistry {

    public static VendorAdApi forVendor(String vendor) {
        if(TextUtils.equals(vendor, "plista")) {
            return new PlistaVendor();
        } else if(TextUtils.equals(vendor, "tanx")) {
            return new TanxVendor();
        } else if(vendor.equalsIgnoreCase("plistav2")) {
            return new PlistaV2Vendor();
        } else {
            return null;
        }
    }
}
