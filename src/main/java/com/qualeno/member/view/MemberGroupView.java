package com.qualeno.member.view;

import com.qualeno.member.model.ContentConfigEntity;

import java.util.List;

/** A member channel's screen (MemberGroupActivity): gets the channel's tabs, one content config each. */
public interface MemberGroupView {

    void setContentConfigs(List<ContentConfigEntity> data);
}
