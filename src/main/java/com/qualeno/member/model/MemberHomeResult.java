/*
 * Carries one member home result: a title, privilege and club-group blocks, a list of
 * BaseGroupEntity sections and nextCursor.
 */
package com.qualeno.member.model;

import com.qualeno.member.model.shit.BaseGroupEntity;

import java.util.List;

public class MemberHomeResult {

    public String title;

    public MemberPrivilegeListEntity privilege;

    public MemberClubGroupListEntity clubGroup;

    public List<BaseGroupEntity> items;

    public String nextCursor;
}
