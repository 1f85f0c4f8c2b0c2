package com.qualeno.liveroom.sub;

/**
 * The News tab's newsrooms channel (wscn://qualeno.com/newsrooms), under the name the route
 * registry gives it: the newsroom list with its video groups, topics and auto-playing rows.
 */
public class NewsroomsFragment extends LiveTabFragment {
}
