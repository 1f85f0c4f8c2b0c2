package com.qualeno.find.Main;

import com.qualeno.find.Main.fragment.SystemMsgsFragment;
import com.qualeno.global.factory.ClassFactory;

public class MessageRouter {

    /**
     * Maps the system-messages URI to its fragment; it only registers the route and must run
     * before that URI is opened.
     */
    public static void openMessages() {
        ClassFactory.register("wscn://qualeno.com/system/msgs/action/fragment", SystemMsgsFragment.class);
    }

}
