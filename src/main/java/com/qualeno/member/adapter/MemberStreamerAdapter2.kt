package com.qualeno.member.adapter

/**
 * MemberStreamAdapter2 under the name the privilege holder (MemberStreamerViewHolder) reads the
 * stream's tracking key from.
 */
typealias MemberStreamerAdapter2 = MemberStreamAdapter2
