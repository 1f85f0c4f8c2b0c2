package com.qualeno.global.template;

import java.util.List;

/**
 * The server's template list (apiv1/kvconfig/items/wscnandroidtemplate).
 */
public class TemplateApiEntity {
    public List<TemplateEntity> results;
}
