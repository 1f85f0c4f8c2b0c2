package com.qualeno.baseui.adapter;

import java.util.List;

/**
 * An adapter that is handed the whole list it shows again (a page of sections: its sections).
 */
public interface DataAdapter {
    void setData(List data);
}
