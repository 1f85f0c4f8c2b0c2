/*
 * Acts as the collect accumulator and appends each emitted batch onto the one container list.
 */
package com.qualeno.find.Main.subscription

import com.qualeno.baseui.adapter.UniqueItem
import io.reactivex.functions.BiConsumer

object ListAppender: BiConsumer<ArrayList<UniqueItem>, List<UniqueItem>>{
    override fun accept(list: ArrayList<UniqueItem>, t2: List<UniqueItem>?) {
        list.addAllIfPresent(t2)
    }

   private fun ArrayList<UniqueItem>.addAllIfPresent(items:List<UniqueItem>?){
       // Null or empty batches are skipped, which leaves the container unchanged.
       if (items.isNullOrEmpty()){
           return
       }
       this.addAll(items)
   }
}
