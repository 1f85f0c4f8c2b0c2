/*
 * RxJava consumer used by fetchPackageAvailable to overwrite the cached availability entity in
 * NewUserPackageManager, running after the switch to the main thread.
 */
package com.qualeno.account.sub.pagerouter

import com.qualeno.account.sub.model.NewUserPackageAvailableEntity
import io.reactivex.functions.Consumer

object AvailableEntityRefreshConsumer : Consumer<NewUserPackageAvailableEntity> {
    override fun accept(entity: NewUserPackageAvailableEntity) {
        onAvailableRefreshed(entity)
    }

    private fun onAvailableRefreshed(entity: NewUserPackageAvailableEntity) {
        NewUserPackageManager.setAvailableEntity(entity)
    }
}
