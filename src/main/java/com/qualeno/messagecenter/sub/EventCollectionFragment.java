package com.qualeno.messagecenter.sub;

/**
 * The favourites tab of favourite events (news rooms) under the name the favourites screen uses (CollectionNewsRoomFragment).
 */
public class EventCollectionFragment extends CollectionNewsRoomFragment {
}
