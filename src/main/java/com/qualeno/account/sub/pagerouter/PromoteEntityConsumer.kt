/*
 * RxJava consumer used by fetchPackageStatus: it logs each promotion entity and stores it in
 * NewUserPackageManager, where openPromotionUri reads its uri.
 */
package com.qualeno.account.sub.pagerouter

import android.util.Log
import com.qualeno.account.sub.model.NewUserPackagePromotEntity
import io.reactivex.functions.Consumer

object PromoteEntityConsumer : Consumer<NewUserPackagePromotEntity> {
    override fun accept(entity: NewUserPackagePromotEntity) {
        onPromoteLoaded(entity)
    }

    private fun onPromoteLoaded(entity: NewUserPackagePromotEntity) {
        Log.e("promote", entity.toString())
        NewUserPackageManager.setPromoteEntity(entity)
    }
}
