/*
 * Keeps the user's favourite fund codes in one LiveData list and refreshes it when notification
 * 6100 arrives through the LiveDataBus. A refresh fetches the codes over RPC when logged in, or
 * empties the list when logged out, and in both cases changes the same list instance and reassigns
 * it so observers are told. The add, remove and contains helpers rely on the empty list set in
 * init, and their changes reach observers only at the next reassignment.
 */
package com.qualeno.quotes.control

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvilin.network.NetEventBus
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.quotes.fund.FavoriteFundsRequest
import com.qualeno.rpc.coroutine.RpcCall

class FundMySelectControl : ViewModel(), UpdateListener {

    val selectFunds = MutableLiveData<ArrayList<String>>()

    init {
        // The list must exist before any helper runs, because they all dereference it with !!.
        selectFunds.value = ArrayList()
        LiveDataBus.getInstance().register(this, 6100)
        NetEventBus.bind(this)
    }

    private fun queryMySelectFund() {
        if (AccountManager.sharedInstance().isLoggedIn) {
            RpcCall.launch {
                // A response with no data leaves the current list untouched.
                RpcCall.execute(FavoriteFundsRequest()).getData()?.let { resut ->
                    selectFunds.value!!.let {
                        it.clear()
                        it.addAll(resut)
                        selectFunds.value = it
                    }
                }
            }
        } else {
            selectFunds.value?.clear()
            selectFunds.value = selectFunds.value
        }
    }

    override fun update(notification: Int, vararg args: Any?) {
        when (notification) {
            6100 -> queryMySelectFund()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // These calls pair with the registrations in init, so a cleared model receives no further
        // notifications.
        NetEventBus.unbind(this)

        LiveDataBus.getInstance().unregister(this)

        Log.i("onClear", "onClear到底会不会调用呢")
    }

    fun addFund(code: String?) {
        code?.let {
            selectFunds.value!!.let {
                if (!it.contains(code)) it.add(code)
            }
        }
    }

    fun removeFund(code: String?) {
        code?.let {
            selectFunds.value!!.let {
                if (it.contains(code)) it.remove(code)
            }
        }
    }

    fun containsFund(code: String?): Boolean {
        return selectFunds.value!!.contains(code)
    }
}
