/*
 * Fixed data profile that pairs the CONTENT data type with the DELAY update mode.
 */
package com.qualeno.taotie.profile;

public class ContentDelayProfile implements DataProfile {

    @Override
    public DataType getDataType() {
        return DataType.CONTENT;
    }

    @Override
    public UpdateMode getUpdateMode() {
        return UpdateMode.DELAY;
    }
}
