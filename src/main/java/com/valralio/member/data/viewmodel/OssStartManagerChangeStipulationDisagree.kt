/*
 * Ends the login with failure code -208. When the change type comes from mobile, it first removes
 * the account and broadcasts a logout.
 */
package com.valralio.member.data.viewmodel

import com.valralio.auth.DelayedBroadcaster
import com.valralio.auth.accountmanager.OneStoreAccountManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class OssStartManagerChangeStipulationDisagree(private val manager: OssStartManager) : () -> Unit {
    override fun invoke() {
        // Only mobile-originated changes remove the account; other change types report the failure
        // at once, on the calling thread.
        if(manager.isChangeFromMobile(manager.memberDataRepository.changeType))
            Observable.fromCallable{
                // Removal runs on the io scheduler, and the logout broadcast to the configured
                // package is sent only when removeAccountManager returns true.
                if (OneStoreAccountManager
                        .removeAccountManager(manager.context, false, true))
                    DelayedBroadcaster.sendDelayedBroadcast(
                        manager.context,
                        "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                        manager.memberDataRepository.apiConfigData.packageName)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Unit> {manager.onLoginFail(-208)}
                    , Consumer<Throwable> {manager.onLoginFail(-208)})
        else
            manager.onLoginFail(-208)
    }
}
