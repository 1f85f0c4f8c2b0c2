package com.qualeno.member.fragment

/**
 * The "all" tab of a member channel (MemberGroupActivity): the channel's whole list of its VIP type,
 * as MemberClubFragment shows it.
 */
class MemberAllFragment : MemberClubFragment()
