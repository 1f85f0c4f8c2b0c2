/*
 * Contract for a pairing of one data type with one update mode.
 */
package com.qualeno.taotie.profile;

public interface DataProfile {
    DataType getDataType();
    UpdateMode getUpdateMode();
}
