/*
 * Loads a list of categories, adds a locally built "all" category at the front, selects the first
 * entry and then loads paged items for the selected category into a weakly held view. Item lists
 * are cached per category id in listMap, so refresh() can show a cached non-empty list again, with
 * its stored range, without a request. loadCategories() fetches categories while none are held and
 * otherwise fetches items, and fetchCategories() ends by calling fetchItems(refresh = true). Each
 * item load first disposes the previous subscription and then reports on the main thread through
 * CategoryLoadObserver or CategoryLoadErrorObserver.
 */
package com.qualeno.interactive.presenter

import android.os.Bundle
import com.pelviza.a.RequestException
import com.qualeno.baseui.base.ListDataView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.interactive.R
import com.qualeno.interactive.api.InteractiveCategoryListRequest
import com.qualeno.interactive.api.InteractiveListRequest as InteractiveItemsRequest
import com.qualeno.interactive.contract.InteractiveCategoryView
import com.qualeno.interactive.model.InteractiveCategoryEntity
import com.qualeno.interactive.model.InteractiveCategoryListEntity
import com.qualeno.interactive.model.InteractiveListEntity
import com.qualeno.rpc.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InteractiveCategoryPresenter : WeakHolder<InteractiveCategoryView>() {
    /**
     * Passes a loaded page to the ListResponseCallback, which fetchItems built over the cached
     * list entity. After a refresh load it also sends the category's position and offset to the
     * view, and fetchItems has already reset both to 0.
     */
    private class CategoryLoadObserver(private val  categoryEntity : InteractiveCategoryEntity ,
                               private val callback: ListResponseCallback<InteractiveListEntity>, private val presenter: InteractiveCategoryPresenter, private val refresh: Boolean ) : Consumer<InteractiveListEntity> {
        override fun accept(t: InteractiveListEntity?) {
            onListLoaded(t)
        }
        private fun onListLoaded( list: InteractiveListEntity? ){
            callback.onSuccess(list,false)
            if(refresh ){
                presenter.getReference()?.setCategoryRange(categoryEntity.position, categoryEntity.offset)
            }
        }
    }

    private class CategoryLoadErrorObserver(private val request: InteractiveItemsRequest, private val presenter: InteractiveCategoryPresenter, private val refresh: Boolean)
        : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            onLoadError(t)
        }
        private fun onLoadError( e: Throwable?){
            // Only errors of type RequestException are passed to the view; any other error is dropped.
            if( e is RequestException ){
                try {
                    // parseError can throw; such a failure is only printed, and the view gets no
                    // error callback.
                    presenter.getReference()?.onResponseError( request.parseError( e ) )
                }catch (ex:Exception){
                    ex.printStackTrace()
                }
            }
        }
    }

    private var categoryList: InteractiveCategoryListEntity? = null
    /**
     * Holds one list entity per category id. fetchItems creates the entries and never removes
     * them, so they stay for as long as the presenter exists.
     */
    private val listMap: HashMap<String, InteractiveListEntity> by lazy { HashMap<String, InteractiveListEntity>() }
    /**
     * Holds the subscription of the current item load. It is disposed before each new load and
     * before each cached redisplay, so a late response cannot overwrite what is on screen.
     */
    private var disposable: Disposable? = null

    /**
     * When the selected category has cached items, it shows the categories, the items, the stored
     * range and the end flag with no request. Otherwise it falls back to loadCategories(refresh =
     * true).
     */
    fun refresh() {
        val selected = getSelectedCategory()
        if( selected != null && listMap.containsKey( selected.id ) ){
            listMap[selected.id]?.let {
                if (!it.items.isNullOrEmpty()) {
                    SchedulerProvider.dispose( disposable)
                    val entity = listMap[selected.id]!!
                    getReference()?.showCategories( categoryList?.items )
                    getReference()?.setData(entity.items, true )
                    getReference()?.setCategoryRange(selected.position, selected.offset)
                    getReference()?.isListFinish(entity.isTouchEnd )
                    return
                }
            }
        }
        loadCategories(refresh = true)
    }

    /**
     * The loop does not stop at the first match, so if several entries are selected the last one
     * in list order wins. Returns null when there is no list or nothing is selected.
     */
    fun getSelectedCategory(): InteractiveCategoryEntity? {
        var selected :InteractiveCategoryEntity? = null
        categoryList?.let {
            if( !it.items.isNullOrEmpty() ){
                it.items?.let {
                    for(i in it){
                        if( i.isSelected ){
                            selected = i
                        }
                    }
                }
            }
        }
        return selected
    }

    fun getListForCategory( category : InteractiveCategoryEntity? ): InteractiveListEntity? {
        return if( category != null && listMap.containsKey( category.id ) ){
            listMap[ category.id ]
        }else{
            null
        }
    }

    fun loadCategories(refresh: Boolean ){
        // No categories, or an empty list, means the categories must be fetched first; that fetch
        // then loads the items itself.
        if( categoryList == null || categoryList!!.items.isNullOrEmpty() ){
            fetchCategories()
        }else{
            fetchItems( refresh)
        }
    }

    /**
     * Builds the request from the cached entity's cursor and limit plus the category key. A
     * refresh clears the entity and zeroes offset and position first, so the cursor sent is the
     * one clear() leaves. With no selected category it only disposes the old load.
     */
    private fun fetchItems(refresh: Boolean ){
        val entity = getSelectedCategory()
        SchedulerProvider.dispose( disposable)
        if( entity!= null ){
            val bundle = Bundle()
            var list_entity = listMap[ entity.id ]
            if( list_entity == null ){
                list_entity = InteractiveListEntity()
                listMap[ entity.id ] = list_entity
            }
            if( refresh ){
                list_entity.clear()
                entity.offset = 0
                entity.position = 0
            }
            bundle.putString( "cursor" , list_entity.nextCursor)
            bundle.putInt("limit" , list_entity.limit )
            bundle.putString("key", entity.key )
            val request = InteractiveItemsRequest(bundle)
            val callback =  ListResponseCallback(list_entity,getReference() as ListDataView<*>? )
            val observable = request.toObservable()
            disposable = observable.subscribeOn(SchedulerProvider.backgroundScheduler() )
                    .observeOn( AndroidSchedulers.mainThread())
                    .subscribe(CategoryLoadObserver( entity, callback,this, refresh),
                            CategoryLoadErrorObserver(request,this, refresh))
        }
    }

    /**
     * Success and failure take the same path. A failed fetch becomes an empty list that still gets
     * the "all" category, so a held view receives at least one category.
     */
    private fun fetchCategories() {
        InteractiveCategoryListRequest(object: RequestCallback<InteractiveCategoryListEntity> {
            override fun onSuccess(result: InteractiveCategoryListEntity?, update: Boolean) {
                handleCategories(result)
            }

            override fun onFailure(code: Int, message: String?) {
                handleCategories( null )
            }
            private fun handleCategories(result: InteractiveCategoryListEntity?) {
                getReference()?.let { view ->
                    val list = normalizeCategoryList(result)
                    val total = createTotalCategory()
                    // The "all" category is inserted only if the first entry does not already
                    // carry its uniqueId. For example, a server list [A, B] becomes [all, A, B].
                    var hasTotal = list.items.size > 0 && list.items[0].uniqueId == total.uniqueId
                    if (!hasTotal) {
                        list.items.add(0,total )
                    }
                    view.showCategories(list.items)
                    // This runs after showCategories, so getSelectedCategory finds the first entry
                    // when fetchItems runs next.
                    list.items?.get(0)?.isSelected = true
                    categoryList = list
                    fetchItems(refresh = true )
                }
            }
        }).start()
    }

    private fun createTotalCategory(): InteractiveCategoryEntity {
        val total = InteractiveCategoryEntity()
        total.name = ResourceUtils.getString(R.string.interactive_total_category)
        // The id is derived from the localized name, so the listMap key of this category depends
        // on the string resource.
        total.id = total.name.hashCode().toString()
        total.status = "published"
        total.key = "all"
        return total
    }

    /**
     * Always returns a non-null entity whose items list is non-null. When result is null, it
     * returns a new entity with an empty list.
     */
    private fun normalizeCategoryList(result: InteractiveCategoryListEntity?): InteractiveCategoryListEntity {
        val list: InteractiveCategoryListEntity = result ?: InteractiveCategoryListEntity()
        list.items?: run {
            list.items = ArrayList()
        }
        return list
    }
}
