/*
 * Fixed data profile that pairs the FILE data type with the REALTIME update mode.
 */
package com.qualeno.taotie.profile;

public class FileRealtimeProfile implements DataProfile {

    @Override
    public DataType getDataType() {
        return DataType.FILE;
    }

    @Override
    public UpdateMode getUpdateMode() {
        return UpdateMode.REALTIME;
    }
}
