package com.qualeno.messagecenter.sub;

/**
 * The favourites tab of favourite live items under the name the favourites screen uses (CollectionLiveFragment).
 */
public class LiveCollectionFragment extends CollectionLiveFragment {
}
