package com.qualeno.member.presenter

/**
 * The club page's presenter: MemberGroupPresenter (a VIP type's header items, then its stream or
 * reports by cursor, filtered by the chosen report), under the name MemberClubFragment gives it.
 */
typealias MemberClubPresenter = MemberGroupPresenter
