package com.a.a.b;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

/**
 * Stand-in under the shrunk name of bignerdranch expandablerecyclerview's ParentListItem: it is that
 * interface (getChildItemList, isInitiallyExpanded).
 */
public interface a_2 extends ParentListItem {
}
