/*
 * View contract for the video list: a ListDataView of VideoEntity items.
 */
package com.qualeno.newsmain.Sub.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.newsmain.Sub.model.news.child.VideoEntity

interface VideoView : ListDataView<VideoEntity>
