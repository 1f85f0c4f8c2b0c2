package com.qualeno.member.view2

/**
 * The gold stream's list view: the BaseGroupPickView that MemberSearchPresenter fills, under the
 * name MemberGoldFragmentChild gives it.
 */
typealias MemberSearchView = BaseGroupPickView
