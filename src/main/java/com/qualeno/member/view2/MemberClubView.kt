package com.qualeno.member.view2

/**
 * The club page's list view: the BaseGroupListView that MemberGroupPresenter fills, under the name
 * MemberClubFragment gives it.
 */
typealias MemberClubView = BaseGroupListView
