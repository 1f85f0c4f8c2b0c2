/*
 * Lets a view receive a Bundle of arguments after it is built.
 */
package com.qualeno.liveroom.sub.view;

import android.os.Bundle;

public interface ArgumentsView {
    void setArguments(Bundle arguments);
}
