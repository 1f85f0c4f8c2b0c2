package com.qualeno.author.sub.model.badges;

/**
 * The overview part of an author's badge list (BadgeListEntity).
 */
public class OverviewEntity {
}
