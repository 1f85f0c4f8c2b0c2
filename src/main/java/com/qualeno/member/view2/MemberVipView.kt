package com.qualeno.member.view2

/**
 * The gold tab's featured list view (MemberVipFragment): the BaseGroupListView that
 * MemberVipPresenter fills, under the name the fragment gives it.
 */
typealias MemberVipView = BaseGroupListView
