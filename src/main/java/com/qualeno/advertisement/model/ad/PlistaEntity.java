package com.qualeno.advertisement.model.ad;

import java.util.List;

/**
 * One item of the Plista ad answer: its type ("pet" items fill an ad), landing url, image, title
 * and impression trackers.
 */
public class PlistaEntity {
    public String type;
    public String url;
    public String img;
    public String title;
    public List<String> imptrackers;
    public String tracking_url;
}
