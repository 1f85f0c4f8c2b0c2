/*
 * Caches the latest promotion and availability entities for the new-user package and refreshes
 * them from the server. refreshPackage always fetches the promotion. It fetches availability only
 * when the weekly gate is due and the user is logged in; for a logged-out user it clears the
 * cached availability. Fetches observe on the main thread, store results through the consumer
 * objects, and ignore errors, so a failed call keeps the previous cache.
 */
package com.qualeno.account.sub.pagerouter

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.sub.request.AvailableFetchRequest
import com.qualeno.account.sub.request.PromoteFetchRequest
import com.qualeno.account.sub.model.NewUserPackageAvailableEntity
import com.qualeno.account.sub.model.NewUserPackagePromotEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

object NewUserPackageManager {
    private var availableEntity: NewUserPackageAvailableEntity? = null
    private var promoteEntity: NewUserPackagePromotEntity? = null

    fun setPromoteEntity(promoteEntity: NewUserPackagePromotEntity) {
        this.promoteEntity = promoteEntity
    }

    fun setAvailableEntity(availableEntity: NewUserPackageAvailableEntity) {
        this.availableEntity = availableEntity
    }

    fun refreshPackage() {
        //获取大礼包状态
        fetchPackageStatus()
        //检查时间间隔,间隔一周才加载一次
        if (!UserPackageTimeStore.isCheckDue()) {
            return
        }
        val manager = AccountManager.sharedInstance()
        if (manager.isLogin()) {
            fetchPackageAvailable()
        } else {
            //没有登录的情况
            availableEntity = null
        }

    }

    fun getAvailable(): NewUserPackageAvailableEntity? {
        return availableEntity
    }

    fun getPromote(): NewUserPackagePromotEntity? {
        return promoteEntity
    }

    /**
     * Returns null for a logged-out user after clearing the cache. Otherwise it returns an
     * Observable whose emitted entities are cached through AvailableEntityConsumer, and the caller
     * chooses the thread.
     */
    fun observeAvailable(): Observable<NewUserPackageAvailableEntity>? {
        val manager = AccountManager.sharedInstance()
        if (manager.isLogin()) {
            return AvailableFetchRequest().toObservable().doOnNext(AvailableEntityConsumer)
        } else {
            //没有登录的情况
            availableEntity = null
        }
        return null
    }

    private fun fetchPackageStatus() {
        PromoteFetchRequest().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PromoteEntityConsumer)
                .subscribe({ }, { })
    }

    private fun fetchPackageAvailable() {
        AvailableFetchRequest().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(AvailableEntityRefreshConsumer)
                .subscribe({ }, { })
    }
}
