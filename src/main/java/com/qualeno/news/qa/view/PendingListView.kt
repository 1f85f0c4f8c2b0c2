/*
 * Pending-list view contract that also uses AnsweredEntity as its ListDataView item type.
 */
package com.qualeno.news.qa.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.news.qa.model.AnsweredEntity

interface PendingListView : ListDataView<AnsweredEntity>
