package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Umeng push: records which messages were opened (nothing is sent anywhere). */
public class UTrack {
    private static UTrack instance;
    private final List<UMessage> clicked = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        clicked.add(msg);
    }
}
