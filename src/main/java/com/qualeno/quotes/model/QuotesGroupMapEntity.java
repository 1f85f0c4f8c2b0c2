/*
 * Public map of group entities keyed by string id, left null until something assigns it.
 */
package com.qualeno.quotes.model;

import java.util.HashMap;

public class QuotesGroupMapEntity {
    public HashMap<String, QuotesGroupEntity> groupsById;
}
