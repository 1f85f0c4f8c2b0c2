/*
 * Adds or removes a fund in the user's watchlist through an RPC, inside a coroutine started by
 * RpcCall.launch. It requires login, trims the fund code, and sends a delete op if viewModel
 * already holds the code or an update op otherwise. Only on status 200 does it mirror the change
 * locally, report it through callback.isCodeAdd, and post FUND_SELECT_CHANGED on LiveDataBus.
 */
@file:JvmName("FundWatchlistHelper")

package com.qualeno.quotes.fund2

import android.content.Context
import android.os.Bundle
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.quotes.fund.FundSelectionUpdateRequest
import com.qualeno.quotes.control.CustomStockController
import com.qualeno.quotes.control.FundMySelectControl
import com.qualeno.rpc.coroutine.RpcCall

fun toggleFundSelection(context: Context?, viewModel: FundMySelectControl,
                        callback: CustomStockController.AddCodeCallback, fundCode: String?) {
  RpcCall.launch {
    // When the login check fails, the coroutine ends without sending any request.
    if (!AccountManager.getInstance().checkLogin(context, true, null)) {
      return@launch
    }

    // strip the market suffix after the last dot
    val intValue = fundCode?.lastIndexOf(".") ?: -1
    // For example, "000001.OF" has its last dot at index 6 and becomes "000001"; a code without a
    // dot is kept whole.
    val code = if (intValue >= 0) fundCode?.substring(0, intValue) else fundCode
    // The `!!` throws if fundCode was null.
    val list = arrayListOf(code!!)
    val bundle = Bundle()
    bundle.putStringArrayList("items", list)

    if (viewModel.containsFund(code)) {
      bundle.putString("op", FundSelectionUpdateRequest.deleteOperation())
    } else {
      bundle.putString("op", FundSelectionUpdateRequest.updateOperation())
    }

    val request = FundSelectionUpdateRequest(bundle)
    val result = RpcCall.execute(request)
    val resultCode: Int = result.statusCode()
    // Any other status leaves viewModel, callback and the bus untouched.
    if (resultCode == 200) {
      // Membership is checked again here to pick the same direction as the op that was sent.
      if (viewModel.containsFund(code)) {
        viewModel.removeFund(code)
        callback.isCodeAdd(false)

      } else {
        viewModel.addFund(code)
        callback.isCodeAdd(true)

      }
      LiveDataBus.getInstance().postUpdate(EventKeys.FUND_SELECT_CHANGED)
    }
  }
}
