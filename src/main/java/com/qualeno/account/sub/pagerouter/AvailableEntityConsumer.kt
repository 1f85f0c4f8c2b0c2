/*
 * RxJava consumer that stores each received availability entity in NewUserPackageManager;
 * observeAvailable attaches it with doOnNext, so the entity is cached before subscribers see it.
 */
package com.qualeno.account.sub.pagerouter

import com.qualeno.account.sub.model.NewUserPackageAvailableEntity
import io.reactivex.functions.Consumer

object AvailableEntityConsumer : Consumer<NewUserPackageAvailableEntity> {
    override fun accept(entity: NewUserPackageAvailableEntity) {
        onAvailableLoaded(entity)
    }

    private fun onAvailableLoaded(entity: NewUserPackageAvailableEntity) {
        NewUserPackageManager.setAvailableEntity(entity)
    }
}
