package com.qualeno.alien.errorhandler

import com.qualeno.account.main.illegalname.UserNameIllegalHandler
import com.qualeno.account.main.route.BindMobileHandler
import com.qualeno.account.main.route.ExpiredLoginHelper
import com.qualeno.order.member.MemberShareDialogLauncher
import com.qualeno.rpc.exception.ErrCodeMsgEntity
import com.qualeno.rpc.exception.ErrorHandler
import com.qualeno.rpc.exception.RpcExceptionHandler

/**
 * Maps the code of an RPC error entity to the handler that deals with it. Any code not listed
 * returns null, so the caller gets no handler.
 */
class ErrorCodeHandler : ErrorHandler {
    override fun handle(entity: ErrCodeMsgEntity): RpcExceptionHandler? {
        return when (entity.code) {
            // Three codes share the handler from ExpiredLoginHelper.getInstance(), while each
            // other listed code gets a new handler object on every call.
            50008, 50012, 50014 -> ExpiredLoginHelper.getInstance()
            60261 -> UserNameIllegalHandler()
            61309 -> BindMobileHandler()
            692008 -> MemberShareDialogLauncher()
            else -> null
        }
    }
}
