package com.qualeno.messagecenter.sub;

/**
 * The favourites tab of favourite articles or reports (the "type" argument) under the name the favourites screen uses (CollectionArticleFragment).
 */
public class CollectionFragment extends CollectionArticleFragment {
}
