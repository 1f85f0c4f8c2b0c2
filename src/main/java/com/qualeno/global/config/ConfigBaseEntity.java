package com.qualeno.global.config;

import java.util.List;

/**
 * A screen that shows the items of a loaded config list.
 */
public interface ConfigBaseEntity {

    void setData(List items, boolean isRefresh);
}
