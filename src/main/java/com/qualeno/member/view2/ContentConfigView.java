/*
 * Receives the content config list a presenter has finished loading.
 */
package com.qualeno.member.view2;

import com.qualeno.member.model.ContentConfigEntity;

import java.util.List;

public interface ContentConfigView {
    void setContentConfigs(List<ContentConfigEntity> content);
}
