/*
 * Binds ListDataView to HonorEntity items and adds no methods of its own.
 */
package com.qualeno.author.main.view

import com.qualeno.author.main.model.HonorEntity
import com.qualeno.baseui.base.ListDataView

interface HonorListView : ListDataView<HonorEntity> {

}
