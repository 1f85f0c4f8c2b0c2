package com.qualeno.alien.errorhandler

import com.qualeno.account.main.route.ExpiredLoginHelper
import com.qualeno.alien.lazyload.ModuleHooks
import com.qualeno.rpc.exception.ErrCodeMsgEntity
import com.qualeno.rpc.exception.ErrorHandler
import com.qualeno.rpc.exception.RpcExceptionHandler

class ErrorCodeHandler : ErrorHandler {
    /**
     * Maps server error codes to handlers. Three codes share the expired-login singleton. Any
     * unlisted code returns null, which means no special handler.
     */
    override fun handle(entity: ErrCodeMsgEntity): RpcExceptionHandler? {
        return when (entity.code) {
            50008, 50012, 50014 -> ExpiredLoginHelper.getInstance()
            // The account handlers, reached by name while their screens are out of the build.
            60261 -> ModuleHooks.create("com.qualeno.account.main.illegalname.UserNameIllegalHandler", RpcExceptionHandler::class.java)
            61309 -> ModuleHooks.create("com.qualeno.account.main.route.BindMobileHandler", RpcExceptionHandler::class.java)
            // The member share dialog comes from the order module, when in this build.
            692008 -> ModuleHooks.create("com.qualeno.order.member.MemberShareDialogLauncher", RpcExceptionHandler::class.java)
            else -> null
        }
    }
}
